package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

/**
 * A level entered through a door of its parent's map; it takes over the parent's data, and its
 * exit (1001) hands the data back.
 */
public class SubLevel extends Level {

    public SubLevel(Level parent, String tmxFile) {
        // A parent id of 15 gives 151, which tests see in the screen name "SubLevel_151".
        levelId = parent.getLevelId() * 10 + 1;
        this.tmxFile = tmxFile;
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        // The coin target stays the parent's because the coin count carries over to and from it.
        numCoinsToFinish = parent.numCoinsToFinish;
    }
}
