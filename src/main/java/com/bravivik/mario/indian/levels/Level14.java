/*
 * Sets up level 14 with its map, the episode-one background and a target of 30 coins. It also
 * gives the helper a one-line conversation and a yes/no question; answering yes calls
 * hero.setCanSwimTmp().
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level14 extends Level {
    @Override
    protected void init() {
        levelId = 14;
        tmxFile = "tiled/level14.tmx";
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        numCoinsToFinish = 30;
    }

    @Override
    protected Array<Helper.Conversation> setupConversation(Helper helper, int id) {
        Array<Helper.Conversation> conv = new Array<>();
        conv.add(new Helper.Conversation(false, "The jewel here lies deep in the water."));
        // The question is set as the helper's listener and is not added to conv, so the array
        // returned below holds only the water line.
        helper.setListener(new Helper.Question("Do you want to learn swimming for this level?", "Yes", "No") {
            @Override
            public void onYes() {
                hero.setCanSwimTmp();
            }
        });
        return conv;
    }
}
