/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * an Actor that plays a Clip and draws its frame centred on the actor's x, y.
 */
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorClip extends Actor {
	private Clip clip;

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	public Clip getClip() {
		return clip;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null) clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawClip(batch, parentAlpha);
	}

	protected void drawClip(Batch batch, float parentAlpha) {
		if (clip == null) return;
		TextureRegion reg = clip.getCurrentRegion();
		float w = reg.getRegionWidth(), h = reg.getRegionHeight();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(reg, getX() - w / 2, getY() - h / 2, w / 2, h / 2, w, h, getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}
}
