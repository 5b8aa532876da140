/*
 * Builds a fixed help panel listing the keyboard controls, drawn over a stretchable background
 * with a Close button. The panel does not remove itself: clicking Close fires a "close"
 * MessageEvent from the group, so whatever listens on it or its ancestors decides how to dismiss
 * it.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.bravivik.mario.indian.SuperSingh;

public class HelpDesktopDialog extends Group {
    public HelpDesktopDialog(float width, float height) {
        setSize(width, height);

        // The 40-pixel borders on every side keep the frame corners unscaled while the middle
        // stretches to the width and height passed in.
        NinePatch patch = new NinePatch(SuperSingh.atlas.findRegion("pause_dialog_bg"), 40, 40, 40, 40);
        Image bg = new Image(patch);
        addActor(bg);
        bg.setSize(width, height);


        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = SuperSingh.font36;
        style.fontColor = new Color(0x1F1D14FF);

        TextButton close = new TextButton("Close", style);
        // Placed 28 units in from the right and bottom edges; the button's width is read after
        // construction, so the label size sets the offset.
        close.setPosition(getWidth()-close.getWidth()-28, 28);
        addActor(close);

        close.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                HelpDesktopDialog.this.fire(new MessageEvent("close"));
            }
        });

        TextField.TextFieldStyle areaStyle = new TextField.TextFieldStyle();
        areaStyle.font = SuperSingh.font36;
        areaStyle.fontColor = new Color(0x1F1D14FF);

        String txt = "A : move left\n" +
                "D : move right\n\n" +
                "K : attack\n" +
                "L : jump";

        TextArea ta = new TextArea(txt, areaStyle);
        addActor(ta);
        ta.setSize(400,200);

        // Touch is disabled so the text area only displays the key list and cannot take focus or
        // be edited.
        ta.setTouchable(Touchable.disabled);
        ta.setPosition(100,70);
    }
}
