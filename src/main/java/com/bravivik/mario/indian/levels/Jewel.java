/*
 * Collectible jewel whose type, BLUE, GREEN or PURPLE, picks which 46x46 image to show from the
 * jewels region, with a looping animation clip drawn on top of it.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Jewel extends Entity {
    public static final int BLUE = 1;
    public static final int GREEN = 2;
    public static final int PURPLE = 3;

    private int type;

    public Jewel(int type) {

        this.type = type;

        clipOnTop = true;

        TextureRegion reg = null;
        TextureRegion jewelsReg = SuperSingh.atlas.findRegion("jewels");

        if(type == BLUE) {
            // The types sit side by side in the first row, at x 0, 46 and 92.
            reg = new TextureRegion(jewelsReg, 0,0, 46,46);
        } else if(type == GREEN) {
            reg = new TextureRegion(jewelsReg, 46,0, 46,46);
        } else if(type == PURPLE) {
            reg = new TextureRegion(jewelsReg, 92,0, 46,46);
        }

        Image img = new Image(reg);
        setImage(img);
        // Offset by half its size so the image is centred on the entity's origin.
        img.setPosition(-img.getWidth() / 2, -img.getHeight() / 2);

        Clip clip = new Clip(jewelsReg, 46,46);
        clip.playFrames(new int[]{5,6,7,8,9,4,4,4,4,4}, true);
        clip.setFPS(12);

        setClip(clip);
        setSize(46,46);

        clipOnTop = true;

    }

    public int getType() {
        return type;
    }
}
