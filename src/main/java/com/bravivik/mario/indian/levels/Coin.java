/*
 * Coins keep their animation in step through one shared reference coin. A reference coin plays the
 * looping clip at x -20000, and ordinary coins copy its current frame on each update instead of
 * playing their own clip. Building any reference coin replaces the static pointer, and an ordinary
 * coin creates one when none exists.
 */
package com.bravivik.mario.indian.levels;

import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Coin extends Entity {

    private Clip clip;
    private static Coin coinRef;
    private boolean isRef;

    public Coin(boolean ref) {
	isRef = ref;
	noGravity = true;
	noLandCollision = true;
	noCollision = true;

	clip = new Clip(SuperSingh.atlas.findRegion("coin"), 36, 36);
	setClip(clip);
	setRadius(18);
	ignoreSkipDraw = true;
	clip.setFPS(20);
	clip.playFrames(0, 5, true);

	coinRef = this;
    }

    public static void removeReference(Level level) {
	if (coinRef != null) {

	    level.removeEntity(coinRef);
	    coinRef = null;
	}
    }

    public static void recreateReference(Level level) {
	removeReference(level);
	coinRef = new Coin(true);
	level.addChild(coinRef);
	coinRef.setX(-20000);
    }

    public Coin(Level level) {
	if (coinRef == null) {
	    coinRef = new Coin(true);
	    level.addChild(coinRef);
	    coinRef.setX(-20000);
	}
	airRestriction = 0f;
	restriction = 0f;
	noLandCollision = true;
	noGravity = true;
	noCollision = true;
	clip = new Clip(SuperSingh.atlas.findRegion("coin"), 36, 36);
	setClip(clip);
	setRadius(18);
	edgeUpdateLimRatio = 0.1f;
    }

    public void update(float delta) {
	super.update(delta);
	if (!isRef) {
	    // Reads coinRef, so a reference coin must exist whenever an ordinary coin updates.
	    clip.singleFrame(coinRef.clip.getCurFrameId());
	}
    }

    /**
     * Lets the coin fall and collide by clearing the three flags the constructor set.
     */
    public void setDynamic() {
	noGravity = false;
	noLandCollision = false;
	noCollision = false;
    }
}
