package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/**
 * Board whose text opens in a dialog when the hero touches it while it is visible.
 */
public class Sign extends Entity {
    /**
     * Both stay null until their setters are called.
     */
    private String title;
    private String content;

    public Sign() {
        // The sign stays where it is placed, since gravity and land collision are both off.
        noGravity = true;
        noLandCollision = true;
        setSize(64, 64);
        setImage(new Image(SuperSingh.atlas.findRegion("sign")));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
