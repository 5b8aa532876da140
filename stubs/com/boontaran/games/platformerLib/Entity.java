/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * a body of the platform World. Its x, y are its centre; World moves it by v and collides it
 * with the lands.
 */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.ActorClip;

public class Entity extends ActorClip {
	public Vector2 a = new Vector2();
	public Vector2 v = new Vector2();
	public final Vector2 pos = new Vector2();
	public float r;
	public float restitution;
	/** Drag on land and in the air; applied while no acceleration pushes along x. */
	public float restriction = 0.3f, airRestriction = 0.1f;
	/** Speed caps; 0 means none. A negative maxFallSpeed caps the fall. */
	public float maxSpeedX, maxSpeedY, maxFallSpeed;
	public boolean dragWithLand, noGravity, noLandCollision, noCollision;
	/** How far outside the view (in view sizes) the entity still updates. */
	public float edgeUpdateLimRatio = 1;
	public boolean skipDraw, ignoreSkipDraw, clipOnTop;

	World world;
	Entity ground;
	final Vector2 moved = new Vector2();
	private Image image;
	private float aSpeed;

	@Override
	protected void positionChanged() {
		pos.set(getX(), getY());
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setRadius(float r) {
		this.r = r;
		setSize(r * 2, r * 2);
	}

	public void setV(float x, float y) {
		v.set(x, y);
	}

	public void setVX(float x) {
		v.x = x;
	}

	public void setVY(float y) {
		v.y = y;
	}

	public void setVDeg(float speed, float deg) {
		v.set(speed, 0).setAngleDeg(deg);
	}

	public void setASpeed(float degPerSecond) {
		aSpeed = degPerSecond;
	}

	public boolean isInAir() {
		return ground == null;
	}

	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	public float getRight() {
		return getX() + getWidth() / 2;
	}

	public boolean overlaps(Entity o) {
		return getLeft() < o.getRight() && getRight() > o.getLeft() && getBottom() < o.getTop() && getTop() > o.getBottom();
	}

	/** Applies gravity, acceleration, drag and the speed caps; World then moves the body. */
	public void update(float delta) {
		if (!noGravity && world != null) v.y -= world.gravity * delta;
		v.add(a.x * delta, a.y * delta);
		if (a.x == 0) v.x *= Math.max(0, 1 - (isInAir() ? airRestriction : restriction) * 10 * delta);
		if (maxSpeedX > 0) v.x = Math.max(-maxSpeedX, Math.min(maxSpeedX, v.x));
		if (maxSpeedY > 0) v.y = Math.max(-maxSpeedY, Math.min(maxSpeedY, v.y));
		if (maxFallSpeed < 0 && v.y < maxFallSpeed) v.y = maxFallSpeed;
		rotateBy(aSpeed * delta);
	}

	/** Touched a land from above or below. */
	public void hitLand(Entity land) {
	}

	/** Touched a land's side. */
	public void hitWall(Entity land) {
	}

	/** Called instead of update while the entity is too far outside the view. */
	public void onSkipUpdate() {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (skipDraw && !ignoreSkipDraw) return;
		if (!clipOnTop) drawClip(batch, parentAlpha);
		if (image != null) {
			image.setPosition(getX() - image.getWidth() / 2, getY() - image.getHeight() / 2);
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setRotation(getRotation());
			image.setScale(getScaleX(), getScaleY());
			image.setColor(getColor());
			image.draw(batch, parentAlpha);
		}
		if (clipOnTop) drawClip(batch, parentAlpha);
	}
}
