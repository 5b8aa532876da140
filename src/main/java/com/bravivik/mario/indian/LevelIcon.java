package com.bravivik.mario.indian;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A level's icon on the level list: locked (takes no clicks) until setUnlock shows its number.
 * Its children take no touches, so a click's target is the icon itself.
 */
public class LevelIcon extends Group {
	private int levelId;
	private Image locked, unlocked;
	private Label number;

	public LevelIcon(int episode, int id) {
		super();
		// Episode 1, id 3 gives 13. Ids up to 9 keep different episodes' ids apart.
		levelId = episode * 10 + id;

		locked = new Image(SuperSingh.atlas.findRegion("level_icon_locked"));
		unlocked = new Image(SuperSingh.atlas.findRegion("level_icon"));
		setSize(unlocked.getWidth(), unlocked.getHeight());

		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = SuperSingh.font120;
		ls.fontColor = Color.WHITE;
		number = new Label(String.valueOf(id), ls);
		number.setPosition((getWidth() - number.getWidth()) / 2, (getHeight() - number.getHeight()) / 2);

		// Locked and unlocked overlap; only their visibility decides which one shows.
		addActor(locked);
		addActor(unlocked);
		addActor(number);
		locked.setTouchable(Touchable.disabled);
		unlocked.setTouchable(Touchable.disabled);
		number.setTouchable(Touchable.disabled);

		unlocked.setVisible(false);
		number.setVisible(false);
		// The group starts untouchable, so a locked icon takes no clicks until setUnlock.
		setTouchable(Touchable.disabled);
	}

	public int getLevelId() {
		return levelId;
	}

	public void setUnlock() {
		locked.setVisible(false);
		unlocked.setVisible(true);
		number.setVisible(true);
		setTouchable(Touchable.enabled);
	}
}
