/*
 * Sets up level 15 with its Tiled map, the episode-one background and 30 coins to finish.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

public class Level15 extends Level {
    @Override
    protected void init() {
        levelId = 15;
        tmxFile = "tiled/level15.tmx";
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        numCoinsToFinish = 30;
    }
}
