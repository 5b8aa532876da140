/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * a screen reports integer or string codes to its owner.
 */
package com.boontaran;

public interface Callback {
	void onCall(int code);

	void onCall(String code);
}
