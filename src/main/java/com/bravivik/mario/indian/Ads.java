package com.bravivik.mario.indian;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.StageGame;

/**
 * Shown while the platform may show a full-screen ad: "Loading..." on the cleared black screen;
 * it calls "completed" after 1 s.
 */
public class Ads extends StageGame {

	public Ads() {
		super();

		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = SuperSingh.font36;
		ls.fontColor = Color.WHITE;
		Label loading = new Label("Loading...", ls);
		loading.setPosition((getWidth() - loading.getWidth()) / 2, (getHeight() - loading.getHeight()) / 2);
		addChild(loading);

		// After 1 s onDelayCall receives this code.
		delayCall("completed", 1);
	}

	@Override
	protected void onDelayCall(String code) {
		// Any other code is ignored.
		if (code.equals("completed")) {
			call("completed");
		}
	}
}
