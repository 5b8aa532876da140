/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * platform physics on a StageGame. Gravity, lands (static or moving, carrying their riders),
 * land contacts, entity contacts, update skipping far outside the view, a camera that follows
 * a target inside the world's bounds and a background layer the camera does not move.
 */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;

public abstract class World extends StageGame {
	public float gravity = 800;
	protected Group background = new Group();
	protected Group world = new Group();
	protected Entity cameraTarget;
	protected float worldWidth, worldHeight;
	private final Array<Entity> entities = new Array<Entity>();
	private final Array<Entity> lands = new Array<Entity>();
	private final Array<Entity> active = new Array<Entity>();

	public World() {
		content.addActor(background);
		content.addActor(world);
	}

	public void setBackground(Actor bg) {
		background.addActor(bg);
		fillScreen(bg, true, false);
	}

	/** Adds an actor to the moving world; an Entity also takes part in the physics. */
	@Override
	public void addChild(Actor actor) {
		world.addActor(actor);
		if (actor instanceof Entity) {
			((Entity) actor).world = this;
			entities.add((Entity) actor);
		}
	}

	public void addLand(Entity land) {
		land.noGravity = true;
		land.world = this;
		world.addActor(land);
		lands.add(land);
	}

	public void removeEntity(Entity entity) {
		entity.world = null;
		entities.removeValue(entity, true);
		lands.removeValue(entity, true);
		entity.remove();
	}

	protected void clearWorld() {
		for (Entity e : entities) e.world = null;
		entities.clear();
		lands.clear();
		world.clearChildren();
	}

	/** True where no land is. */
	public boolean isHole(Vector2 p) {
		for (Entity land : lands) {
			if (p.x >= land.getLeft() && p.x <= land.getRight() && p.y >= land.getBottom() && p.y <= land.getTop()) return false;
		}
		return true;
	}

	/** Told of every pair of touching entities, at least one of which collides. */
	protected void onCollide(Entity a, Entity b) {
	}

	@Override
	protected void update(float delta) {
		delta = Math.min(delta, 1 / 30f);
		for (Entity land : lands) {
			float x = land.getX(), y = land.getY();
			land.update(delta);
			land.moveBy(land.v.x * delta, land.v.y * delta);
			land.moved.set(land.getX() - x, land.getY() - y);
		}
		float left = world.getX() * -1, bottom = world.getY() * -1;
		active.clear();
		for (Entity e : entities.toArray(Entity.class)) {
			if (e.world != this) continue;
			float mx = e.edgeUpdateLimRatio * getWidth(), my = e.edgeUpdateLimRatio * getHeight();
			if (e.getRight() < left - mx || e.getLeft() > left + getWidth() + mx
					|| e.getTop() < bottom - my || e.getBottom() > bottom + getHeight() + my) {
				e.skipDraw = true;
				e.onSkipUpdate();
				continue;
			}
			e.skipDraw = e.getRight() < left || e.getLeft() > left + getWidth() || e.getTop() < bottom || e.getBottom() > bottom + getHeight();
			e.update(delta);
			move(e, delta);
			active.add(e);
		}
		for (int i = 0; i < active.size; i++) {
			for (int j = i + 1; j < active.size; j++) {
				Entity p = active.get(i), q = active.get(j);
				if ((p.noCollision && q.noCollision) || p.world != this || q.world != this) continue;
				if (p.overlaps(q)) onCollide(p, q);
			}
		}
		updateCamera();
	}

	private void move(Entity e, float delta) {
		if (e.dragWithLand && e.ground != null) e.moveBy(e.ground.moved.x, e.ground.moved.y);
		float dx = e.v.x * delta, dy = e.v.y * delta;
		e.ground = null;
		if (e.noLandCollision) {
			e.moveBy(dx, dy);
			return;
		}
		e.moveBy(dx, 0);
		for (Entity land : lands) {
			if (dx == 0 || !e.overlaps(land)) continue;
			e.setX(dx > 0 ? land.getLeft() - e.getWidth() / 2 : land.getRight() + e.getWidth() / 2);
			e.v.x = -e.v.x * e.restitution;
			e.hitWall(land);
		}
		e.moveBy(0, dy);
		for (Entity land : lands) {
			if (!e.overlaps(land)) continue;
			// Pushed out on the side it entered least, so a body put into a land rises onto it.
			if (land.getTop() - e.getBottom() <= e.getTop() - land.getBottom()) {
				e.setY(land.getTop() + e.getHeight() / 2);
				e.ground = land;
			} else {
				e.setY(land.getBottom() - e.getHeight() / 2);
			}
			e.v.y = Math.abs(e.v.y) < 40 ? 0 : -e.v.y * e.restitution;
			e.hitLand(land);
		}
	}

	private void updateCamera() {
		if (cameraTarget == null) return;
		float w = getWidth() / 2, h = getHeight() / 2;
		float x = MathUtils.clamp(cameraTarget.getX(), w, Math.max(w, worldWidth - w));
		float y = MathUtils.clamp(cameraTarget.getY(), h, Math.max(h, worldHeight - h));
		world.setPosition(Math.round(w - x), Math.round(h - y));
	}
}
