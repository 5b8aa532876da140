/*
 * A fruit bush that regrows fruit over time and gives all of it up at once. It starts with half of
 * maxFruit and adds one fruit image each time fruitRate of update time passes while it holds fewer
 * than maxFruit. harvestFruits returns the count and empties the bush.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class FruitSource extends Entity {
    private int maxFruit = 20;
    private int fruitRate = 5 * 4;
    private Group group = new Group();
    private int numFruit;
    private float time;

    public FruitSource(float r) {
	noGravity = true;
	noLandCollision = true;

	edgeUpdateLimRatio = 10;
	setRadius(r);
	// Starts at 10 of 20.
	numFruit = maxFruit / 2;
	for (int i = 0; i < numFruit; i++)
	    addFruit();
    }

    public void update(float delta) {
	super.update(delta);

	if (numFruit < maxFruit) {
	    time += delta;
	    if (time > fruitRate) {
		time = 0;
		numFruit++;
		addFruit();
	    }
	} else {
	    // Holding the timer at zero while full means regrowth after a harvest waits a full
	    // fruitRate (20) for its first fruit.
	    time = 0;
	}

    }

    public int harvestFruits() {
	int num = numFruit;
	clearFruit();
	return num;
    }

    private void clearFruit() {
	group.clearChildren();
	numFruit = 0;
    }

    private void addFruit() {
	Image fruit = new Image(SuperSingh.atlas.findRegion("fruit"));
	group.addActor(fruit);
	// A random distance up to r and an angle up to about 2π place each fruit in a disc, denser
	// toward the center because the distance is uniform.
	float l = (float) (Math.random() * r);
	float rad = (float) (Math.random() * 2 * 3.14);
	fruit.setX((float) (l * Math.cos(rad)));
	fruit.setY((float) (l * Math.sin(rad)));
    }

    public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	if (!skipDraw) {
	    group.setPosition(getX(), getY());
	    group.draw(batch, parentAlpha);
	}
    }
}
