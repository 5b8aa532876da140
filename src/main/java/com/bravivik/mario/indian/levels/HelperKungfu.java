/*
 * Helper whose looping animation is a 19-step frame list; entries never assigned stay 0, and its
 * icon is frame 0.
 */
package com.bravivik.mario.indian.levels;

public class HelperKungfu extends Helper {
    @Override
    protected void initHelper() {
        frames = new int[19];
        frames[0] = 1;
        frames[1] = 2;
        frames[3] = 1;
        frames[4] = 2;

        frameAsIcon = 0;
    }
}
