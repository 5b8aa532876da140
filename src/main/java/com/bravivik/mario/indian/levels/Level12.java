/*
 * Second level: sets its map, background and 50-coin goal, and gives the helper with id 1 a
 * scripted conversation.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level12 extends Level {
    @Override
    protected void init() {
        levelId = 12;
        tmxFile = "tiled/level12.tmx";
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        numCoinsToFinish = 50;
    }


    @Override
    protected Array<Helper.Conversation> setupConversation(Helper helper, int id) {
        // Any other id gets an empty list; each entry's boolean is true for the hero's lines and
        // false for the helper's, in speaking order.
        Array<Helper.Conversation> conv = new Array<>();
        if(id == 1) {
            conv.add(new Helper.Conversation(false, "Hello .."));
            conv.add(new Helper.Conversation(true, "Hello..."));
            conv.add(new Helper.Conversation(false, "hmmm.. hmm.."));
            conv.add(new Helper.Conversation(true, "What's happening?"));
            conv.add(new Helper.Conversation(false, "hmm.. I just want to tell you that they have been upgraded now"));
            conv.add(new Helper.Conversation(true, "did you mean my enemies?"));
            conv.add(new Helper.Conversation(false, "yes of course"));
        }
        return conv;
    }
}
