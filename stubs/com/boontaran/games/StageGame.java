/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * a Screen that holds a Stage at the app size, with a content layer, an overlay layer above it,
 * delayed calls, key handling and a Callback to its owner.
 */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.boontaran.Callback;

public abstract class StageGame implements Screen {
	private static int appWidth = 960, appHeight = 540;

	protected Stage stage;
	protected Group content = new Group();
	protected Group overlay = new Group();
	private Callback callback;
	private final Array<String> delayCodes = new Array<String>();
	private final Array<Float> delayTimes = new Array<Float>();
	private final InputMultiplexer input;

	public static void setAppSize(int width, int height) {
		appWidth = width;
		appHeight = height;
	}

	public StageGame() {
		stage = new Stage(new FitViewport(appWidth, appHeight));
		stage.addActor(content);
		stage.addActor(overlay);
		input = new InputMultiplexer(stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				return StageGame.this.keyUp(keycode);
			}
		});
	}

	public Stage getStage() {
		return stage;
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	public void addChild(Actor actor) {
		content.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	/** Sizes the actor to the screen; keepRatio scales it whole, to fit inside or to cover. */
	public void fillScreen(Actor actor, boolean keepRatio, boolean fit) {
		if (!keepRatio) {
			actor.setSize(getWidth(), getHeight());
			actor.setPosition(0, 0);
			return;
		}
		float sx = getWidth() / actor.getWidth(), sy = getHeight() / actor.getHeight();
		float s = fit ? Math.min(sx, sy) : Math.max(sx, sy);
		actor.setSize(actor.getWidth() * s, actor.getHeight() * s);
		actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
	}

	public void delayCall(String code, float seconds) {
		delayCodes.add(code);
		delayTimes.add(seconds);
	}

	protected void onDelayCall(String code) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int code) {
		if (callback != null) callback.onCall(code);
	}

	protected void call(String code) {
		if (callback != null) callback.onCall(code);
	}

	protected void update(float delta) {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		for (int i = 0; i < delayTimes.size; i++) {
			float t = delayTimes.get(i) - delta;
			if (t > 0) {
				delayTimes.set(i, t);
				continue;
			}
			String code = delayCodes.removeIndex(i);
			delayTimes.removeIndex(i--);
			onDelayCall(code);
		}
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
