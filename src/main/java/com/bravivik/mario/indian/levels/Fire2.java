/*
 * A fire that cycles on for 4 and off for 2, starting at a random point in the 6-long cycle so
 * separate fires are out of step.
 */
package com.bravivik.mario.indian.levels;

public class Fire2 extends Fire {

    private float onTime;
    private float offTime = 2;
    private float time;

    public Fire2(float width, float height) {
	super(width, height);
	onTime = 4;
	time = onTime + offTime;
	time = (float) (time * Math.random());

    }

    public void update(float delta) {
	time -= delta;
	if (time > offTime) {
	    fireOn = true;
	} else {
	    fireOn = false;
	}
	if (time < 0)
	    time = onTime + offTime;
	// fireOn is set before Fire.update so animate sees this frame's state.
	super.update(delta);
    }
}
