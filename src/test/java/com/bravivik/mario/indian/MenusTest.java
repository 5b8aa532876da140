/*
 * Drives the menus of a headless game through GameHarness clicks and key presses, then checks the
 * shown screen, the handler messages and the saved data. Each test builds a new harness, which
 * clears the saved preferences unless it is given false. Some tests put a Mockito spy into the
 * static SuperSingh.media after the harness starts, so verify sees only calls made through the spy
 * from that point on.
 */
package com.bravivik.mario.indian;

import static org.junit.Assert.*;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.Callback;
import com.bravivik.mario.indian.levels.Level12;

public class MenusTest {

	/**
	 * Counts the LevelIcons whose touchable state is enabled; these tests take that state as the
	 * sign of an unlocked level.
	 */
	private int unlocked(GameHarness h) {
		int n = 0;
		for (LevelIcon icon : h.findAll(LevelIcon.class)) if (icon.getTouchable() == Touchable.enabled) n++;
		return n;
	}

	/**
	 * Matches only labels inside the first Achievement panel found, so the same text elsewhere on
	 * screen does not count. If no panel is on the stage, get(0) throws.
	 */
	private boolean hasLabel(GameHarness h, String text) {
		Achievement panel = h.findAll(Achievement.class).get(0);
		for (Label l : h.findAll(Label.class)) if (l.isDescendantOf(panel) && l.getText().toString().equals(text)) return true;
		return false;
	}

	@Test
	public void introPlaysMusicAndPlayOpensList() {
		GameHarness h = new GameHarness();
		Media media = SuperSingh.media = spy(SuperSingh.media);
		// A new Intro is built after the spy is in place, because the one the harness showed was
		// created before the spy and its music call cannot be verified.
		new Intro();
		verify(media).playMusic("intro", true);
		h.click(h.button("Play"));
		assertTrue(h.game.getScreen() instanceof LevelList);
		assertTrue(h.screens.contains("Level List"));
	}

	@Test
	public void switchesChangeMediaAndAreSaved() {
		GameHarness h = new GameHarness();
		Media media = SuperSingh.media = spy(SuperSingh.media);
		// Buttons are found by text prefix, and each text shows the current state, so "Music: On"
		// is the button that turns music off.
		h.click(h.button("Music: On"));
		h.click(h.button("Sound: On"));
		verify(media).setMusicOff();
		verify(media).setSound(false);
		// Passing false keeps the saved preferences, which stands for a restart, so both switches
		// must load as off.
		h = new GameHarness(false);
		assertFalse(SuperSingh.data.isMusicOn() || SuperSingh.data.isSoundOn());
		media = SuperSingh.media = spy(SuperSingh.media);
		// After the restart the button reads "Off", which shows that the saved state reached its
		// text.
		h.click(h.button("Music: Off"));
		verify(media).setMusicOn();
		assertTrue(SuperSingh.data.isMusicOn());
	}

	@Test
	public void levelListUnlocksAndOpensLevels() {
		GameHarness h = new GameHarness();
		h.click(h.button("Play"));
		// A fresh save shows six icons, and only the first of them is unlocked.
		assertEquals(6, h.findAll(LevelIcon.class).size());
		assertEquals(1, unlocked(h));
		// The second icon is level 12, which opens further down. While it is locked, clicking it
		// must leave the list on screen.
		h.click(h.findAll(LevelIcon.class).get(1));
		// Steps 36 frames at 1/60 s, which gives time for any screen switch to happen.
		h.step(0.6f);
		assertTrue(h.game.getScreen() instanceof LevelList);
		// The score for level 11 is saved as 80 and then 40. The assertion below expects coinPct
		// to stay 80, so the lower second score does not replace it.
		SuperSingh.data.setCoinPerc(11, 80);
		SuperSingh.data.setCoinPerc(11, 40);
		// Rebuilds the list so the icons are made again from the new save; level 12 should now be
		// unlocked.
		h.game.showLevelList();
		assertEquals(2, unlocked(h));
		assertEquals(80, SuperSingh.data.coinPct);
		h.click(h.findAll(LevelIcon.class).get(1));
		h.step(0.6f);
		assertTrue(h.game.getScreen() instanceof Level12);
		assertTrue(h.messages.contains(SuperSingh.ON_LEVEL));
	}

	@Test
	public void achievementPanelAndJewels() {
		GameHarness h = new GameHarness();
		// Jewel 1 of level 11 is added twice but counts once, so with two jewels from level 12 the
		// total is 3.
		SuperSingh.data.addJewel(11, 1);
		SuperSingh.data.addJewel(11, 1);
		SuperSingh.data.addJewel(12, 1);
		SuperSingh.data.addJewel(12, 3);
		assertEquals(3, SuperSingh.data.getNumJewels());
		// Three jewels are enough for wall kick but not for swimming, which matches the labels
		// below: 3 needed for wall kick, 6 for swimming.
		assertTrue(SuperSingh.data.isHeroCanWallKick());
		assertFalse(SuperSingh.data.isHeroCanSwim());
		SuperSingh.data.setCoinPerc(11, 60);
		h.click(h.button("Play"));
		assertTrue(hasLabel(h, "Swim: 6 jewels, need 3 more"));
		assertTrue(hasLabel(h, "Wall kick: 3 jewels, ok"));
		assertTrue(hasLabel(h, "3") && hasLabel(h, "60%"));
		Achievement panel = h.findAll(Achievement.class).get(0);
		// -225 is the panel's hidden y. Each click of the Achievement button moves it to 0 or
		// back, and it arrives within 0.6 s.
		assertEquals(-225, panel.getY(), 0);
		h.click(h.button("Achievement"));
		h.step(0.6f);
		assertEquals(0, panel.getY(), 0);
		h.click(h.button("Achievement"));
		h.step(0.6f);
		assertEquals(-225, panel.getY(), 0);
	}

	@Test
	public void backClosesPanelThenExits() {
		GameHarness h = new GameHarness();
		h.click(h.button("Play"));
		Achievement panel = h.findAll(Achievement.class).get(0);
		h.click(h.button("Achievement"));
		h.step(0.6f);
		((LevelList) h.game.getScreen()).keyDown(Keys.ESCAPE);
		h.step(0.6f);
		// ESCAPE while the panel is open only closes the panel, so no exit message may have been
		// sent yet.
		assertEquals(-225, panel.getY(), 0);
		assertFalse(h.messages.contains(SuperSingh.ON_EXIT));
		((LevelList) h.game.getScreen()).keyDown(Keys.BACK);
		h.step(0.6f);
		// The BACK key, pressed once the panel is closed, sends ON_EXIT.
		assertTrue(h.messages.contains(SuperSingh.ON_EXIT));
	}

	@Test
	public void shareButton() {
		GameHarness h = new GameHarness();
		h.click(h.button("Play"));
		// A single Share click must both send ON_SHARE to the handler and record the
		// "share_button" event.
		h.click(h.button("Share"));
		assertTrue(h.messages.contains(SuperSingh.ON_SHARE));
		assertTrue(h.events.contains("share_button"));
	}

	@Test
	public void levelEndShowsAdsThenList() throws Exception {
		GameHarness h = new GameHarness();
		h.openLevel(11);
		Media media = SuperSingh.media = spy(SuperSingh.media);
		// Reads the game's private levelCallback by reflection and calls it with code 1. The test
		// expects this to end the level and show the Ads screen without playing the level.
		Field f = SuperSingh.class.getDeclaredField("levelCallback");
		f.setAccessible(true);
		((Callback) f.get(h.game)).onCall(1);
		assertTrue(h.game.getScreen() instanceof Ads);
		assertTrue(h.messages.contains(SuperSingh.ON_FULL_ADS));
		// After 1.1 s the Ads screen must have given way to the level list, and the intro music
		// must have restarted through the spy.
		h.step(1.1f);
		assertTrue(h.game.getScreen() instanceof LevelList);
		verify(media).playMusic("intro", true);
	}
}
