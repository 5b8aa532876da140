/*
 * A pooled fruit projectile: launch gives it a fixed throw, it bounces with almost no loss, and it
 * asks the level to remove it when it hits a wall or is skipped for updates.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Fruit extends Entity implements Pool.Poolable {

    private Level level;
    protected float damage = 5;

    public Fruit(Level level) {
	this.level = level;
	setRadius(4);
	Image img = new Image(SuperSingh.atlas.findRegion("fruit"));

	setImage(img);

	airRestriction = 0f;
	restitution = 0.99f;
	restriction = 0f;
    }

    public float getDamage() {
	return damage;
    }

    /**
     * Only the velocity is cleared here.
     */
    @Override
    public void reset() {
	setV(0, 0);

    }

    /**
     * The spin sign is always opposite to the horizontal speed of 400, and the upward speed is 140
     * in both directions.
     */
    public void launch(boolean rightDir) {
	if (rightDir) {
	    setVX(400);
	    setASpeed(-360 * 2);
	} else {
	    setASpeed(360 * 2);
	    setVX(-400);
	}
	setVY(140);
    }

    @Override
    public void hitWall(Entity ent) {
	super.hitWall(ent);
	level.removeFruit(this);
    }

    @Override
    public void onSkipUpdate() {
	level.removeFruit(this, false);
    }
}
