/*
 * A small pooled particle that flies off in a random direction and asks its level to remove it
 * after one to two seconds.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class BulletDebris extends Entity implements Pool.Poolable {

    private float time;
    private Level level;

    public BulletDebris(Level level, int type) {
	this.level = level;
	Image img = new Image(SuperSingh.atlas.findRegion("fruit_d" + type));

	setImage(img);

	setSize(4, 4);
	airRestriction = 0f;
	// Arms the lifetime and heading for a new instance the same way a pool reuse does.
	reset();
    }

    public void update(float delta) {
	super.update(delta);
	if (time > 0) {
	    time -= delta;
	    // Runs only on the frame the timer crosses zero, so removeDebris is called once per life.
	    if (time <= 0) {
		level.removeDebris(this);
	    }
	}
    }

    @Override
    public void reset() {
	time = 1 + (float) Math.random();
	setVDeg(100, (float) (Math.random() * 360));
    }
}
