/*
 * Shows a remaining-breath value as a row of five bubble images that vanish from the right as the
 * value falls. The constructor lays the bubbles out edge to edge and sizes the group to fit them,
 * and update sets their visibility from the value passed in.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class BreathMeter extends Group {

    private float air;
    private Image b1;
    private Image b2;
    private Image b3;
    private Image b4;
    private Image b5;

    public BreathMeter() {
	Array<Image> bubbles = new Array<Image>();
	b1 = new Image(SuperSingh.atlas.findRegion("bubble"));
	bubbles.add(b1);
	b2 = new Image(SuperSingh.atlas.findRegion("bubble"));
	bubbles.add(b2);
	b3 = new Image(SuperSingh.atlas.findRegion("bubble"));
	bubbles.add(b3);
	b4 = new Image(SuperSingh.atlas.findRegion("bubble"));
	bubbles.add(b4);
	b5 = new Image(SuperSingh.atlas.findRegion("bubble"));
	bubbles.add(b5);
	float px = 0f;
	// Each bubble starts where the previous one ends, so the final width is five bubble widths.
	for (Image img : bubbles) {
	    addActor(img);
	    img.setX(px);
	    px += img.getWidth();
	    setWidth(bubbles.size * img.getWidth());
	}

	setFull();
    }

    /**
     * Stores a full air value of 1; the bubbles themselves change only through update.
     */
    public void setFull() {
	air = 1f;
	updateDisplay();
    }

    private void updateDisplay() {

    }

    /**
     * Shows all five, then hides one more per threshold crossed: 0.5 hides b5 and b4 and leaves
     * three, and at 0.05 or less none stay.
     */
    public void update(float breath) {
	b1.setVisible(true);
	b2.setVisible(true);
	b3.setVisible(true);
	b4.setVisible(true);
	b5.setVisible(true);
	if (breath <= 0.8f)
	    b5.setVisible(false);
	if (breath <= 0.60f)
	    b4.setVisible(false);
	if (breath <= 0.40f)
	    b3.setVisible(false);
	if (breath <= 0.20f)
	    b2.setVisible(false);
	if (breath <= 0.05f)
	    b1.setVisible(false);

    }
}
