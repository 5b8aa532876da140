/*
 * One flame sprite whose twelve-frame clip Fire restarts each time it relaunches the dot.
 */
package com.bravivik.mario.indian.levels;

import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.bravivik.mario.indian.SuperSingh;

public class FireDot extends ActorClip {
    private Clip clip;

    public FireDot() {
	clip = new Clip(SuperSingh.atlas.findRegion("fire"), 16, 16);
	setClip(clip);
    }

    public void reset() {
	// Frames 0 to 11 play once, without looping.
	clip.playFrames(0, 11, false);
    }
}
