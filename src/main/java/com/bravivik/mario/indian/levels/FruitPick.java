/*
 * A floating popup that shows a fruit icon with a count beside it. It rises 50 units per second
 * and asks the level to remove it once more than one unit of time has passed. The icon and label
 * sit in a private group drawn at the entity's position.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class FruitPick extends Entity {

    private float time;
    private Group group = new Group();
    private Level level;

    public FruitPick(Level level, int num) {
	this.level = level;
	noGravity = true;
	noLandCollision = true;
	Image icon = new Image(SuperSingh.atlas.findRegion("fruit_label"));
	group.addActor(icon);

	Label.LabelStyle style = new Label.LabelStyle();
	style.font = SuperSingh.font36;
	style.fontColor = new Color(0x635b00ff);
	Label label = new Label("" + num, style);
	group.addActor(label);
	label.setX(icon.getWidth() + 10);
	// Centers the label vertically against the icon: a 40 px icon and a 30 px label give y 5.
	label.setY((icon.getHeight() - label.getHeight()) / 2);
    }

    public void update(float delta) {
	super.update(delta);
	moveBy(0, 50 * delta);

	time += delta;
	if (time > 1) {
	    level.removeEntity(this);
	}
    }

    public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);

	group.setPosition(getX(), getY());
	group.draw(batch, parentAlpha);
    }
}
