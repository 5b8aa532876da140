/*
 * Builds the title screen and hands control back through call codes: 1 comes from a Play click or
 * from Enter or Space. Each switch reads its state from Data, saves the flipped value, applies it
 * to Media, and then rewrites both labels through updateSwitches. The labels therefore show what
 * Data holds. createButton is the shared factory that Level and Achievement also use for their
 * buttons.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.boontaran.games.StageGame;

/**
 * First screen: plays the intro music; Play (or Enter/Space) calls 1; the Music and Sound switches
 * change Media at once and are saved in Data.
 */
public class Intro extends StageGame {

	/**
	 * Button texts carry no state; updateSwitches sets them from Data.
	 */
	private TextButton music, sound;

	public Intro() {
		super();

		Image bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		addChild(bg);
		fillScreen(bg, true, false);

		TextButton play = createButton("Play");
		play.setPosition((getWidth() - play.getWidth()) / 2, getHeight() / 2);
		addChild(play);
		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuperSingh.media.playSound("click");
				call(1);
			}
		});

		music = createButton("");
		// Music sits 10 px left of centre and sound 10 px right of it, both 30 px below the Play
		// button.
		music.setPosition(getWidth() / 2 - music.getWidth() - 10, play.getY() - music.getHeight() - 30);
		addChild(music);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The new value is flipped from the saved value, not from the label text, so Data
				// stays the single source.
				boolean on = !SuperSingh.data.isMusicOn();
				SuperSingh.data.setMusicOn(on);
				if (on) {
					SuperSingh.media.setMusicOn();
				} else {
					SuperSingh.media.setMusicOff();
				}
				SuperSingh.media.playSound("click");
				// The labels are refreshed after the change, so the text follows the value just
				// saved.
				updateSwitches();
			}
		});

		sound = createButton("");
		sound.setPosition(getWidth() / 2 + 10, music.getY());
		addChild(sound);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				boolean on = !SuperSingh.data.isSoundOn();
				SuperSingh.data.setSoundOn(on);
				SuperSingh.media.setSound(on);
				SuperSingh.media.playSound("click");
				updateSwitches();
			}
		});
		// The switch buttons were created with empty text; this fills them before the first frame.
		updateSwitches();

		SuperSingh.media.playMusic("intro", true);
	}

	private void updateSwitches() {
		music.setText(SuperSingh.data.isMusicOn() ? "Music: On" : "Music: Off");
		sound.setText(SuperSingh.data.isSoundOn() ? "Sound: On" : "Sound: Off");
	}

	@Override
	public boolean keyDown(int keycode) {
		// Does the same as Play but plays no click sound; every other key goes on to StageGame.
		if (keycode == Keys.ENTER || keycode == Keys.SPACE) {
			call(1);
			return true;
		}
		return super.keyDown(keycode);
	}

	/**
	 * The menus' button: nine-patch "button" (pressed: "button_down"), font36, 260x70.
	 */
	public static TextButton createButton(String text) {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		// The 10 px borders keep their corners while the patch stretches to 260x70 in setSize
		// below.
		style.up = new NinePatchDrawable(new NinePatch(SuperSingh.atlas.findRegion("button"), 10, 10, 10, 10));
		style.down = new NinePatchDrawable(new NinePatch(SuperSingh.atlas.findRegion("button_down"), 10, 10, 10, 10));
		style.font = SuperSingh.font36;
		style.fontColor = new Color(0x1F1D14FF);

		TextButton button = new TextButton(text, style);
		button.setSize(260, 70);
		return button;
	}
}
