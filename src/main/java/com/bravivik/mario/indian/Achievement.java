/*
 * Builds a 300 px tall panel. The handle's click fires a MessageEvent from the panel, and the open
 * flag picks which event. Only setOpen and setClose change that flag, so whoever handles the event
 * must call one of them, or the handle keeps firing the same word. The Statistic panel and the two
 * ability lines are built once from SuperSingh.data and numJewels and are never refreshed.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;

/**
 * Slide-up panel of the level list: a handle in its top 75 px fires "open" or "close"; below it
 * the Statistic panel and the jewels each ability needs.
 */
public class Achievement extends Group {
	/**
	 * Only picks the handle's message; it starts false, so the first click fires "open".
	 */
	private boolean open;

	public Achievement(float width, int numJewels) {
		super();
		setSize(width, 300);

		Image bg = new Image(new NinePatch(SuperSingh.atlas.findRegion("pause_dialog_bg"), 40, 40, 40, 40));
		bg.setSize(getWidth(), getHeight());
		addActor(bg);

		TextButton handle = Intro.createButton("Achievement");
		// Centred across the width and flush with the top edge, which places the handle inside the
		// top band.
		handle.setPosition((getWidth() - handle.getWidth()) / 2, getHeight() - handle.getHeight());
		addActor(handle);
		handle.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuperSingh.media.playSound("click");
				// Fired from the panel, not from the button, so listeners added to this
				// Achievement receive the event.
				Achievement.this.fire(new MessageEvent(open ? "close" : "open"));
			}
		});

		// totalLevel 1: Statistic's average is then data.coinPct itself.
		Statistic statistic = new Statistic(getWidth(), 140, SuperSingh.data.coinPct, 1);
		// With a height of 140 the panel spans y 85 to 225, above the ability lines at 70 and 30.
		statistic.setY(85);
		addActor(statistic);

		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = SuperSingh.font24;
		ls.fontColor = new Color(0x5D6630ff);

		Label swim = new Label(ability("Swim", Data.JEWELS_TO_SWIM, numJewels), ls);
		swim.setPosition((getWidth() - swim.getWidth()) / 2, 70);
		addActor(swim);

		Label wallKick = new Label(ability("Wall kick", Data.JEWELS_TO_WALL_KICK, numJewels), ls);
		wallKick.setPosition((getWidth() - wallKick.getWidth()) / 2, 30);
		addActor(wallKick);
	}

	/**
	 * With need 6 and numJewels 4 this gives "Swim: 6 jewels, need 2 more"; with numJewels 6 or
	 * more it ends in "ok".
	 */
	private String ability(String name, int need, int numJewels) {
		String text = name + ": " + need + " jewels, ";
		return numJewels >= need ? text + "ok" : text + "need " + (need - numJewels) + " more";
	}

	public void setOpen() {
		open = true;
	}

	public void setClose() {
		open = false;
	}
}
