/*
 * A food pickup that disappears when harvested and comes back once update has accumulated more
 * than readyTime (180) while it is unavailable.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class FoodSource extends Entity {
    private Image food;
    private float readyTime = 3 * 60;
    public float health = 8;
    public boolean isAvailable;

    public FoodSource() {
	noGravity = true;
	noLandCollision = true;
	edgeUpdateLimRatio = 10;
	food = new Image(SuperSingh.atlas.findRegion("food"));
	isAvailable = true;
	setImage(food);

	time = 0;
    }
    public void harvest(){
	 isAvailable = false;
	setImage(null);
    }
    private float time;

    public void update(float delta) {
	super.update(delta);
	if (!isAvailable) {
	    // The image is cleared again on each frame of the wait, and time returns to 0 so the next
	    // harvest starts a fresh wait.
	    time += delta;
	    if (time > readyTime) {
		isAvailable = true;
	    	setImage(food);
		time = 0;
	    }else
		 setImage(null);
	}
    }

}
