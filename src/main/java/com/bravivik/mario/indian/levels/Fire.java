/*
 * A fire area drawn as a group of animated dots rising from its bottom edge. While fireOn is set,
 * update relaunches every dot whose move has finished. The group is stepped and drawn with the
 * entity even when the fire is off, so dots already in flight finish their rise.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;

public class Fire extends Entity {

    private Group group = new Group();
    protected boolean fireOn = true;
    private Array<FireDot> dots;
    public float damage;

    public Fire(float width, float height) {
	noGravity = true;
	noLandCollision = true;
	setSize(width, height);
	dots = new Array<FireDot>();
	// One dot per 600 square units, truncated: 60 by 40 gives four.
	int num = (int) (width * height / 600f);
	while (num-- > 0) {
	    FireDot dot = new FireDot();
	    dots.add(dot);
	    group.addActor(dot);
	}
	animate();
	damage = 4;
    }

    public boolean isOn() {
	return fireOn;
    }

    private void animate() {
	for (int i = 0; i < dots.size; i++) {
	    FireDot dot = dots.get(i);
	    // A dot with no action left has finished its rise and can be reused.
	    if (dot.getActions().size == 0) {
		dot.setPosition(-getWidth() / 2 + (float) Math.random()
			* getWidth(), -getHeight() / 2
			+ (float) Math.random() * 6f);
		// moveTo targets are absolute within the group, so dots end within 15 of the center and
		// the flame narrows upward. They rise to 0.7 to 1.2 times half the height over 0.3 to 0.6.
		float px = (float) (Math.random() * 30 - 15);
		dot.addAction(Actions.moveTo(px
			, getHeight() / 2
			* ((float) Math.random() * .5f + 0.7f),
			(float) (0.3f + 0.3f * Math.random())));
		dot.setScale((float) (0.3f + Math.random() * 4));
		dot.reset();
	    }
	}
    }

    public void update(float delta) {
	super.update(delta);
	if (fireOn)
	    animate();
	group.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	if (!skipDraw) {
	    group.setPosition(getX(), getY());
	    group.draw(batch, parentAlpha);
	}
    }
}
