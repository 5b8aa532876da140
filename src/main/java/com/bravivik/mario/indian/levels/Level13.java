/*
 * Sets the map, background and coin target of level 13 through init. It also gives the level's
 * helpers one line about the wall kick, followed by an offer of it for this level only.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level13 extends Level {
    @Override
    protected void init() {
        levelId = 13;
        tmxFile = "tiled/level13.tmx";
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        numCoinsToFinish = 30;
    }

    @Override
    protected Array<Helper.Conversation> setupConversation(Helper helper, int id) {
        Array<Helper.Conversation> conv = new Array<>();
        conv.add(new Helper.Conversation(false, "I can teach you the wall kick: jump again while touching a wall."));
        helper.setListener(new Helper.Question("Do you want to learn the wall kick for this level?", "Yes", "No") {
            @Override
            public void onYes() {
                // Answering yes gives the hero the wall kick only for now, whatever the jewel
                // count in Data.
                hero.setCanWallKickTmp();
            }
        });
        return conv;
    }
}
