/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * hands the text of each MessageEvent to receivedMessage.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public abstract class MessageListener implements EventListener {
	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).getMessage());
		return true;
	}

	protected abstract void receivedMessage(String message);
}
