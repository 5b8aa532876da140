/*
 * Plays real level screens headlessly through GameHarness, moving the hero by hand and stepping
 * time. It checks coins, jewels, enemies, food, fruit, water, fire, the helper, signs, pause,
 * retry and sub levels. open builds a new game, marks the save as not first play unless firstPlay
 * is set, and opens a level. It then swaps in a mocked Gdx.input so key states can be faked with
 * when(), and can record the level's integer callback codes. touch moves the hero onto an actor
 * and steps a few frames so collisions are handled.
 */
package com.bravivik.mario.indian.levels;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.boontaran.Callback;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.GameHarness;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;

public class LevelTest {
	private GameHarness h;
	private Level level;
	/**
	 * A Mockito mock, so isKeyPressed returns false until a test stubs a key.
	 */
	private final Input input = mock(Input.class);
	private final List<Integer> codes = new ArrayList<>();
	/**
	 * JUnit makes a new instance for each test, so setting this affects only the later opens of
	 * the same test.
	 */
	private boolean firstPlay;

	private void open(int id, boolean recordCodes) {
		h = new GameHarness();
		if (!firstPlay) SuperSingh.data.setNotFirstPlay();
		h.openLevel(id);
		level = (Level) h.game.getScreen();
		Gdx.input = input;
		// Replaces any callback the level had, so in these tests the integer codes go to the list
		// and not to the game.
		if (recordCodes) level.setCallback(new Callback() {
			public void onCall(int code) { codes.add(code); }
			public void onCall(String code) {}
		});
	}

	private void touch(Actor e) {
		// Velocity is zeroed so the hero stays on the actor for the 3 frames of 0.05 s (round(0.05
		// × 60) = 3).
		level.hero.setPosition(e.getX(), e.getY());
		level.hero.setV(0, 0);
		h.step(0.05f);
	}

	private Coin coin() {
		// Skips coins with x at or below -10000, which these tests treat as out of play; the
		// completion test leaves them out of its count too.
		for (Coin c : h.findAll(Coin.class)) if (c.getX() > -10000) return c;
		return null;
	}

	private <T extends Actor> T first(Class<T> type) {
		return h.findAll(type).get(0);
	}

	@Test
	public void completingSavesCoinsAndJewelsThenLeavesThroughAds() {
		open(11, false);
		Finish finish = first(Finish.class);
		touch(finish);
		assertFalse(finish.isOpen());
		assertFalse(h.messages.contains(SuperSingh.ON_LEVEL_COMPLETED));
		List<Coin> coins = h.findAll(Coin.class);
		coins.removeIf(c -> c.getX() < -10000);
		assertEquals(54, coins.size());
		// Stops touching coins once the finish opens, so taken is about the number needed to open
		// it, 40 or more.
		for (Coin c : coins) if (!finish.isOpen()) touch(c);
		int taken = 0;
		for (Coin c : coins) if (c.getStage() == null) taken++;
		assertTrue(taken >= 40 && finish.isOpen());
		for (Jewel j : h.findAll(Jewel.class)) if (j.getType() == Jewel.BLUE) touch(j);
		touch(finish);
		assertTrue(h.messages.contains(SuperSingh.ON_LEVEL_COMPLETED));
		// The saved percent uses integer division. For example, 40 taken of 54 gives 4000 / 54 =
		// 74.
		assertEquals(taken * 100 / coins.size(), SuperSingh.data.getCoinPerc(11));
		// Only the blue jewels were touched, and one jewel is saved.
		assertEquals(1, SuperSingh.data.getNumJewels());
		// Waits 2.1 s before looking up the Continue button.
		h.step(2.1f);
		h.click(h.button("Continue"));
		assertTrue(h.messages.contains(SuperSingh.ON_FULL_ADS));
	}

	@Test
	public void fallingOutDiesOnceAndRetryRebuilds() {
		open(11, false);
		Hero hero = level.hero;
		touch(coin());
		hero.setPosition(hero.getX(), -100);
		h.step(2.1f);
		// The hero stays below the map for many frames, but ON_LEVEL_FAILED must be sent exactly
		// once.
		assertEquals(1, h.messages.stream().filter(m -> m == SuperSingh.ON_LEVEL_FAILED).count());
		h.click(h.button("Retry"));
		// Retry makes a new hero with full health, and the coin taken before the fall is no longer
		// counted.
		assertNotSame(hero, level.hero);
		assertEquals(0, level.getData().coins);
		assertEquals(1f, level.hero.getHealthRatio(), 0);
	}

	@Test
	public void pauseFreezesTheLevelUntilResumed() {
		open(11, false);
		// Lifts the hero 100 px so it would fall if the level ran. A y that does not change over
		// 0.5 s shows the pause holds.
		level.hero.moveBy(0, 100);
		level.keyDown(Keys.ESCAPE);
		float y = level.hero.getY();
		h.step(0.5f);
		assertEquals(y, level.hero.getY(), 0);
		assertTrue(h.messages.contains(SuperSingh.ON_PAUSED));
		h.click(h.button("Resume"));
		assertTrue(h.messages.contains(SuperSingh.ON_RESUMED));
		h.step(0.5f);
		assertTrue(level.hero.getY() < y);
	}

	@Test
	public void enemiesFruitAndFood() {
		open(11, false);
		Hero hero = level.hero;
		List<Enemy> enemies = h.findAll(Enemy.class);
		Enemy enemy = enemies.get(0);
		// Drops the hero onto the first enemy from 30 px above its top at 200 px/s. The stomp must
		// kill the enemy, bounce the hero up and cost no health.
		hero.setPosition(enemy.getX(), enemy.getTop() + 30);
		hero.setV(0, -200);
		h.step(0.1f);
		assertTrue(enemy.isDead());
		assertTrue(hero.v.y > 0);
		assertEquals(1f, hero.getHealthRatio(), 0);

		enemy = enemies.get(1);
		// Side contact with the second enemy costs a fifth of the health, and food then restores
		// it to full and uses up its source.
		hero.setPosition(enemy.getX() - 40, enemy.getY());
		h.step(0.05f);
		assertEquals(0.8f, hero.getHealthRatio(), 1e-4);
		touch(first(FoodSource.class));
		assertEquals(1f, hero.getHealthRatio(), 0);
		assertFalse(first(FoodSource.class).isAvailable);

		h.step(1);
		// Pressing K before any fruit is collected must not create a Fruit.
		when(input.isKeyPressed(Keys.K)).thenReturn(true);
		h.step(0.1f);
		assertTrue(h.findAll(Fruit.class).isEmpty());
		when(input.isKeyPressed(Keys.K)).thenReturn(false);
		touch(first(FruitSource.class));
		assertEquals(10, level.getData().fruits);
		enemy = enemies.get(2);
		// The hero is placed left of the third enemy and faced right with scaleX 1, then given a
		// second to settle before moving 60 px closer.
		hero.setPosition(enemy.getX() - 150, enemy.getY() + 20);
		hero.setScaleX(1);
		h.step(1);
		hero.setPosition(enemy.getX() - 60, enemy.getY() + 18);
		when(input.isKeyPressed(Keys.K)).thenReturn(true);
		h.step(0.05f);
		// One throw uses one fruit, 10 to 9. K stays stubbed as pressed during the next second.
		assertEquals(9, level.getData().fruits);
		h.step(1);
		assertTrue(enemy.isDead());
		boolean dropped = false;
		// The dying enemy drops its green jewel where it was, so the jewel is expected within 100
		// px of its x.
		for (Jewel j : h.findAll(Jewel.class)) dropped |= j.getType() == Jewel.GREEN && Math.abs(j.getX() - enemy.getX()) < 100;
		assertTrue(dropped);
	}

	@Test
	public void waterCallsAndDrowning() {
		open(11, true);
		Water water = first(Water.class);
		Hero hero = level.hero;
		float x = hero.getX(), y = hero.getY();
		touch(water);
		hero.setPosition(x, y);
		h.step(1.2f);
		// Entering water and then leaving it must send codes 12, 13 and 14 in that order within
		// 1.2 s.
		assertEquals(List.of(12, 13, 14), codes);
		touch(water);
		h.step(11);
		assertTrue(hero.hasDie);
		// Staying in the water for 11 s kills the hero, which adds 12, 5 and 13 to the codes.
		assertEquals(List.of(12, 13, 14, 12, 5, 13), codes);
	}

	@Test
	public void fireSignsAndHelper() {
		open(14, true);
		touch(first(Fire.class));
		// Touching the fire costs 0.4 of the health.
		assertEquals(0.6f, level.hero.getHealthRatio(), 1e-4);

		Helper helper = first(Helper.class);
		touch(helper);
		// Takes the first ImageButton found depth first as the talk button.
		ImageButton talk = first(ImageButton.class);
		assertTrue(talk.isVisible());
		assertFalse(level.hero.isCanSwim());
		h.click(talk);
		// SPACE moves past the single conversation line, so the Yes button of the question can be
		// clicked.
		level.keyDown(Keys.SPACE);
		h.click(h.button("Yes"));
		assertTrue(level.hero.isCanSwim());
		assertFalse(helper.isAvailable());
		assertEquals(List.of(10, 11), codes);

		codes.clear();
		// Keeps the first-play state of the fresh save for level 11. There, touching a sign sends
		// 10, and SPACE then sends 11.
		firstPlay = true;
		open(11, true);
		touch(first(Sign.class));
		assertEquals(List.of(10), codes);
		level.keyDown(Keys.SPACE);
		assertEquals(List.of(10, 11), codes);
	}

	@Test
	public void subLevelTakesAndGivesBackTheData() {
		open(15, false);
		touch(coin());
		Entity door = null;
		for (Entity e : h.findAll(Entity.class)) if ("door".equals(e.getName())) door = e;
		touch(door);
		SubLevel sub = (SubLevel) h.game.getScreen();
		// The coin taken in level 15 is carried into the sub level. The sub level's id is 15 × 10
		// + 1 = 151, which shows in the tracked screen name.
		assertEquals(1, sub.getData().coins);
		assertTrue(h.screens.contains("SubLevel_151"));
		// Points level at the sub level so that touch moves the sub level's hero.
		level = sub;
		touch(coin());
		for (Entity e : h.findAll(Entity.class)) if ("exit".equals(e.getName())) touch(e);
		Level parent = (Level) h.game.getScreen();
		assertTrue(parent instanceof Level15);
		// The exit returns to the same Level15 with both coins counted.
		assertEquals(2, parent.getData().coins);
		Coin spinning = coin();
		// Puts the hero 100 px from the coin so it is not collected. The coin's frame must still
		// change over the next 0.1 s.
		parent.hero.setPosition(spinning.getX() + 100, spinning.getY());
		h.step(0.05f);
		int frame = spinning.getClip().getCurFrameId();
		h.step(0.1f);
		assertNotEquals(frame, spinning.getClip().getCurFrameId());
	}
}
