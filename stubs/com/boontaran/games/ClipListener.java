/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * told of each frame a Clip shows and of the end of a run that does not loop.
 */
package com.boontaran.games;

public interface ClipListener {
	void onFrame(int num);

	void onComplete();
}
