/*
 * First level: sets its map, background and 40-coin goal, and fills the tutorial signs with text
 * by id. Whether this is the first play is read once in init; if it is not, every sign is hidden,
 * and finishing the level records that the first play is over.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

public class Level11 extends Level {

    private boolean firstPlay;

    @Override
    protected void init() {
        levelId = 11;
        tmxFile = "tiled/level11.tmx";
        bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
        numCoinsToFinish = 40;

        // Captured at init, so signs set up later still see the value from the start of the run.
        firstPlay = SuperSingh.data.isFirstPlay();
    }


    @Override
    protected boolean finishLevel() {
        // Only the first run writes the flag; the base finishLevel result is returned either way.
        if(firstPlay) {
            SuperSingh.data.setNotFirstPlay();
        }
        return super.finishLevel();
    }

    @Override
    protected void setupSign(Sign sign, int id) {
        String content = null;
        String title = null;

        // Hidden signs still get their text below.
        if(!firstPlay) {
            sign.setVisible(false);
        }

        if(id == 1) {
            content = "Welcome to your first mission!\n\nYour task is to collect jewels in each levels\n\npress space close this screen";
        } else if (id == 2) {
            content = "Good.. collect coins as many as you can\n\nOther than jewels, you have to collect the coins";
        } else if (id == 3) {
            content = "Ready to beat an enemy???\n\nRight now you don't have any weapon yet\n\nAttack the enemy by stepping on his head!\nSounds familiar? ";
        } else if (id == 4) {
            content = "how about the fight?\n\ndid you lose some health?\n\nDon't worry, below you'll find a burger to recover";
        } else if (id == 5) {
            content = "The bush will produce a burger in a certain period. In case you lack of health, find that bush";
        } else if (id == 6) {
            content = "Look!! a tree with fruits...\n\nJump and get the fruits now...";
        } else if (id == 7) {
            content = "Good job !!! \n\nyou've harvested the poison fruits, ..\n\nthrow it to an enemy ahead";
        } else if (id == 8) {
            content = "yeah ... very cool !!! \n\nThe fruits grow from the tree in a certain period also, if you out of fruits, go back to harvest them";
        } else if (id == 9) {
            content = "Did you also found the Green jewel?\n\nYes, some of jewels maybe brought by enemy, so you have to beat them to take it";
        } else if (id == 10) {
            content = "Dont do that.. You don't have ability to swim yet, better skip that jewel and back here after you can swim";
        } else if (id == 11) {
            content = "Every levels have 3 jewels, you can pick them at once. \n\nBut you may not have ability yet, so come back to the level once you ready";
        }

        // title is never assigned, so every sign gets a null title; an id outside 1 to 11 also
        // leaves the content null.
        sign.setTitle(title);
        sign.setContent(content);
    }
}
