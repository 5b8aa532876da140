package com.bravivik.mario.indian.levels.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.Jewel;
import com.bravivik.mario.indian.levels.Level;

/**
 * Walks its platform and turns at walls and holes. When killed it drops the jewel it carries and
 * falls out of the level.
 */
public class Enemy extends Entity {
    private Level level;
    private int jewelType;
    private float health = 3;
    private float damage = 2;
    /**
     * A negative speed means it starts walking left at 60 units per second.
     */
    private float speed = -60;
    private boolean dead;
    private Vector2 ahead = new Vector2();

    public Enemy(Level level, int jewelType) {
        this.level = level;
        this.jewelType = jewelType;
        setSize(64, 64);
        setImage(new Image(SuperSingh.atlas.findRegion("enemy")));
        dragWithLand = true;
        restriction = 0;
    }

    public float getDamage() {
        return damage;
    }

    public boolean isDead() {
        return dead;
    }

    @Override
    public void update(float delta) {
        // Steering happens only on the ground and while alive. A dead enemy keeps whatever
        // velocity hit() gave it.
        if (!dead && !isInAir()) {
            // Probes the ground just past the front foot.
            ahead.set(speed > 0 ? getRight() + 2 : getLeft() - 2, getBottom() - 4);
            if (level.isHole(ahead)) {
                speed = -speed;
            }
            setVX(speed);
        }
        super.update(delta);
    }

    @Override
    public void hitWall(Entity land) {
        super.hitWall(land);
        // Turning on any wall hit keeps the enemy on its platform in both directions.
        speed = -speed;
    }

    /** Takes a kick or a fruit; at no health it dies and drops its jewel. */
    public void hit(float damage) {
        health -= damage;
        SuperSingh.media.playSound("hit1");
        // It starts with 3 health, so one hit of 2 leaves it alive and a second hit kills it.
        if (health > 0) return;
        dead = true;
        // With land collision off and the body flipped, the upward kick of 300 ends in a fall
        // through the ground and out of the level.
        noLandCollision = true;
        setV(0, 300);
        setScaleY(-1);
        SuperSingh.media.playSound("explosion");
        // A jewel type of zero or less means the enemy carries no jewel.
        if (jewelType > 0) {
            Jewel jewel = new Jewel(jewelType);
            jewel.setPosition(getX(), getY());
            level.addChild(jewel);
        }
    }

    @Override
    public void onSkipUpdate() {
        // A live enemy is not removed when its update is skipped; only a dead one is.
        if (dead) {
            level.removeEntity(this);
        }
    }
}
