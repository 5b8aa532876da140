/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * a scene2d event that carries a message string to listeners on the actor and its parents.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

public class MessageEvent extends Event {
	private final String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
