package com.bravivik.mario.indian;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.boontaran.games.StageGame;

/** Starts SuperSingh as the launcher does (headless, GL mocked) with a recording IHandler. */
public class GameHarness implements IHandler {
	public final List<Integer> messages = new ArrayList<>();
	public final List<String> events = new ArrayList<>();
	public final List<String> screens = new ArrayList<>();
	public final SuperSingh game;

	public GameHarness() {
		this(true);
	}

	/** clearSave false keeps the saved preferences: a restart of the program. */
	public GameHarness(boolean clearSave) {
		// Only one headless application is created per JVM. Later harnesses reuse Gdx.app and its
		// preferences.
		if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
		// The mocked GL reports success for shader compile and program link status. Any glCreate
		// call, and any int-returning glGen call, returns handle 1 so objects look valid. Every
		// other call returns Mockito defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, inv -> {
			String name = inv.getMethod().getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = inv.getArgument(1);
				((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			return name.startsWith("glCreate") || name.startsWith("glGen") && inv.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(inv);
		});
		if (clearSave) {
			// Clearing and then flushing the save makes every default harness start as a first
			// run.
			Gdx.app.getPreferences("super_singh").clear();
			Gdx.app.getPreferences("super_singh").flush();
		}
		game = new SuperSingh(this);
		game.create();
		while (game.getScreen() == null) game.render();
	}

	public void sendMessage(int message) { messages.add(message); }
	public void sendEvent(String label) { events.add(label); }
	public void trackScreen(String name) { screens.add(name); }

	/** Renders the current screen for the given time with a fixed 1/60 s delta. */
	public void step(float seconds) {
		// The frame count is rounded: 0.6 s gives 36 frames and 0.05 s gives 3.
		for (int i = 0; i < Math.round(seconds * 60); i++) game.getScreen().render(1 / 60f);
	}

	public Stage stage() {
		return ((StageGame) game.getScreen()).getStage();
	}

	/** The actors of the current screen of a class (depth first). */
	public <T extends Actor> List<T> findAll(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(stage().getRoot(), type, found);
		return found;
	}

	private <T extends Actor> void collect(Actor a, Class<T> type, List<T> found) {
		// The root itself is checked too, and children are visited in depth-first order.
		if (type.isInstance(a)) found.add(type.cast(a));
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, type, found);
	}

	public TextButton button(String textStart) {
		// Matching on a prefix lets a toggle be found by the state shown in its label, for example
		// "Music: On".
		for (TextButton b : findAll(TextButton.class)) if (b.getText().toString().startsWith(textStart)) return b;
		throw new AssertionError("no button " + textStart);
	}

	/** Touches down and up at the actor's centre as the Stage would: the hit actor gets the events. */
	public void click(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// This hit test honours touchability. An actor covering the centre gets the events, as on
		// a device. When nothing is hit, no event is sent.
		Actor target = stage().hit(p.x, p.y, true);
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent e = new InputEvent();
			e.setType(type);
			e.setStage(stage());
			e.setStageX(p.x);
			e.setStageY(p.y);
			if (target != null) target.fire(e);
		}
	}

	/** From the intro or the level list, opens the level (unlocking its icon first). */
	public void openLevel(int levelId) {
		// Play is clicked only from the intro; on the level list the icons are already present.
		if (game.getScreen() instanceof Intro) click(button("Play"));
		for (LevelIcon icon : findAll(LevelIcon.class)) {
			if (icon.getLevelId() == levelId) {
				// Unlocking first lets a locked level be opened directly.
				icon.setUnlock();
				click(icon);
			}
		}
		// These 36 frames give the screen change time to complete before the caller reads
		// getScreen().
		step(0.6f);
	}
}
