/*
 * The level's finish block: a row of tiles with a stop sign that disappears once setOpen is
 * called, plus a short-lived coin-requirement message. The decorations sit in a private group
 * drawn at the entity's position after the entity itself, and update times how long the message
 * stays up.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Finish extends Entity {
    private Group group = new Group();
    private Image stopSign;
    private Label label;
    private float time;
    private boolean open = false;

    public Finish(int width) {
	setSize(width, 128);
	noLandCollision = true;
	noGravity = true;

	// Integer division drops any remainder: width 200 gives three 64 px tiles, starting at the
	// left edge of the centered box.
	int num = width / 64;
	for (int i = 0; i < num; i++) {
	    Image img = new Image(SuperSingh.atlas.findRegion("finish_block"));
	    img.setX(i * 64 - getWidth() / 2);
	    img.setY(-getHeight() / 2);
	    group.addActor(img);
	}

	stopSign = new Image(SuperSingh.atlas.findRegion("stop_sign"));
	group.addActor(stopSign);
	stopSign.setX(-getWidth() / 2);
	Label.LabelStyle style = new Label.LabelStyle();
	style.font = SuperSingh.font36;
	style.fontColor = new Color(0xffffffff);
	label = new Label("", style);
	group.addActor(label);
	label.setX(stopSign.getX() + stopSign.getWidth());
	// Placed above the box and to the right of the sign, and hidden until showMessage.
	label.setY(getHeight());
	label.setVisible(false);
    }

    public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);

	group.setPosition(getX(), getY());
	group.draw(batch, parentAlpha);
    }

    public boolean isOpen() {
	return open;
    }

    public void setOpen() {
	open = true;
	stopSign.setVisible(false);
    }

    public void showMessage() {
	label.setVisible(true);
	// The label shows for 0.2; update hides it on the frame the timer reaches zero, and a new call
	// restarts the timer.
	time = 0.2f;
    }

    public void update(float delta) {
	if (time > 0) {
	    time -= delta;
	    if (time <= 0) {
		label.setVisible(false);
	    }
	}

	super.update(delta);

    }

    public void setMinCoins(int numCoinsToFinish) {
	// Only sets the text; showMessage decides when it is seen.
	label.setText("Need " + numCoinsToFinish + " coins");
    }
}
