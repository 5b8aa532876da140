package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/**
 * Half transparent water area; the hero is in water while it touches it.
 */
public class Water extends Entity {

    public Water(float width, float height) {
        noGravity = true;
        noLandCollision = true;
        setSize(width, height);
        Image img = new Image(SuperSingh.atlas.findRegion("water"));
        // The image is sized to the area as well, so one region is stretched over the whole water
        // area.
        img.setSize(width, height);
        setImage(img);
        getColor().a = 0.5f;
    }
}
