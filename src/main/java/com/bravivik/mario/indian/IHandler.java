package com.bravivik.mario.indian;

/**
 * What the game asks of its platform: messages (SuperSingh.ON_*), analytics events and screen names.
 */
public interface IHandler {
	/**
	 * The message is one of the SuperSingh.ON_* codes.
	 */
	void sendMessage(int message);
	void sendEvent(String label);
	void trackScreen(String name);
}
