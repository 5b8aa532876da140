package com.bravivik.mario.indian;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved settings and progress: best coin percentage per level, jewels (each level's type counts
 * once), music and sound switches, first play flag.
 */
public class Data {
	/**
	 * Both compare against the total jewel count, so wall kick (3) comes before swim (6).
	 */
	public static final int JEWELS_TO_SWIM = 6;
	public static final int JEWELS_TO_WALL_KICK = 3;

	// Average coin percentage of the played levels; LevelList sets it, the achievement panel shows it.
	public int coinPct;

	private Preferences prefs;

	public Data() {
		prefs = Gdx.app.getPreferences("super_singh");
	}

	public int getCoinPerc(int levelId) {
		return prefs.getInteger("coin_" + levelId, 0);
	}

	public void setCoinPerc(int levelId, int perc) {
		// Keeps only the best result. A lower or equal percentage is neither stored nor flushed.
		if (perc > getCoinPerc(levelId)) {
			prefs.putInteger("coin_" + levelId, perc);
			prefs.flush();
		}
	}

	private boolean hasJewel(int levelId, int type) {
		return prefs.getBoolean("jewel_" + levelId + "_" + type, false);
	}

	public void addJewel(int levelId, int type) {
		// Each level and type pair counts once, so taking the same jewel on a replay never raises
		// the total.
		if (hasJewel(levelId, type)) return;
		prefs.putBoolean("jewel_" + levelId + "_" + type, true);
		// The total is its own counter, raised only here and only after the pair's flag is set.
		prefs.putInteger("jewels", getNumJewels() + 1);
		prefs.flush();
	}

	public int getNumJewels() {
		return prefs.getInteger("jewels", 0);
	}

	public boolean isHeroCanSwim() {
		return getNumJewels() >= JEWELS_TO_SWIM;
	}

	public boolean isHeroCanWallKick() {
		return getNumJewels() >= JEWELS_TO_WALL_KICK;
	}

	public boolean isMusicOn() {
		return prefs.getBoolean("music", true);
	}

	public void setMusicOn(boolean on) {
		prefs.putBoolean("music", on);
		prefs.flush();
	}

	public boolean isSoundOn() {
		return prefs.getBoolean("sound", true);
	}

	public void setSoundOn(boolean on) {
		prefs.putBoolean("sound", on);
		prefs.flush();
	}

	public boolean isFirstPlay() {
		return prefs.getBoolean("first_play", true);
	}

	public void setNotFirstPlay() {
		prefs.putBoolean("first_play", false);
		prefs.flush();
	}
}
