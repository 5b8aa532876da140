/*
 * Checks that a fresh game opens on the Intro screen, tracks that screen and sends the ON_INTRO
 * message.
 */
package com.bravivik.mario.indian;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LauncherTest {
	@Test
	public void startShowsIntro() {
		GameHarness h = new GameHarness();
		assertTrue(h.game.getScreen() instanceof Intro);
		assertTrue(h.screens.contains("Intro"));
		assertTrue(h.messages.contains(SuperSingh.ON_INTRO));
	}
}
