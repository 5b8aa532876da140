/*
 * Moves a platform around a loop of posts, heading for one post at a time along a single axis.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Elevator extends Entity {
    private Array<Vector2> posts = new Array<Vector2>();
    private float tolerance2 = 10 * 10;
    private Vector2 nextStop;
    private int tripId;
    private boolean hasReady = false;

    public Elevator() {
	airRestriction = 0f;
	restriction = 0f;
	maxSpeedX = 100;
	maxSpeedY = 100;

	setSize(192, 29);

	setImage(new Image(SuperSingh.atlas.findRegion("elevator")));
    }

    public void ready() {
	tripId = 0;
	// tripId starts at 0 and changeTrip increments it first, so the first stop is post 1; with one
	// post it wraps to post 0, and with no posts the get call fails.
	changeTrip();
	hasReady = true;
    }

    private void changeTrip() {
	tripId++;
	if (tripId == posts.size)
	    tripId = 0;
	nextStop = posts.get(tripId);
	Vector2 traj = nextStop.cpy().sub(pos);
	// Drops the smaller component so travel is horizontal or vertical: from (0,0) to (300,40), a
	// becomes (200,0). Equal components keep a diagonal.
	if (Math.abs(traj.x) > Math.abs(traj.y))
	    traj.y = 0;
	if (Math.abs(traj.y) > Math.abs(traj.x))
	    traj.x = 0;

	a = traj.nor().scl(200);
	setV(0, 0);
    }

    public void update(float delta) {
	if (hasReady) {
	    // Within 10 px (squared distance under 100) the next post is chosen, wrapping to post 0
	    // after the last.
	    if (pos.dst2(nextStop) < tolerance2)
		changeTrip();
	}
	super.update(delta);
    }

    public void addPost(float x, float y) {
	posts.add(new Vector2(x, y));
    }

    public void addPost(Vector2 pos) {
	addPost(pos.x, pos.y);
    }
}
