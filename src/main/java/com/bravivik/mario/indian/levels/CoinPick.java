/*
 * Plays a short coin-pickup animation once and then removes itself from the level.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class CoinPick extends Entity implements Pool.Poolable {

    private Clip clip;

    public CoinPick(final Level level) {
	noGravity = true;
	noLandCollision = true;
	clip = new Clip(SuperSingh.atlas.findRegion("coin_pick"), 36, 36);
	setClip(clip);
	clip.playFrames(0, 3, false);
	// The listener is added only here, so every replay after a pool reset ends in removeCoinPick
	// again.
	clip.addListener(new ClipListener() {

	    @Override
	    public void onFrame(int num) {

	    }

	    @Override
	    public void onComplete() {
		level.removeCoinPick(CoinPick.this);
	    }
	});
    }

    @Override
    public void reset() {
	clip.playFrames(0, 3, false);
    }
}
