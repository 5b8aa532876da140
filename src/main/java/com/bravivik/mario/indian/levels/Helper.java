/*
 * Defines a non-player character that plays a looping animation and offers an icon, an optional
 * yes/no Question and a scripted Conversation to the level. Subclasses fill in the animation
 * frames through initHelper, which the constructor calls before it builds the clip. meetHero marks
 * the helper as busy and fires "meet_hero"; update then releases it once the hero is more than 100
 * units away, hiding the button it was given.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageEvent;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

public class Helper extends Entity {
    protected int[] frames;
    protected int frameAsIcon;

    private Clip clip;
    private Image icon;
    private boolean isDisable;
    private ImageButton button;
    private Hero hero;
    private boolean waiting;
    private Question question;
    private Array<Conversation> conversation;

    public Helper() {
        // Must run first: frames and frameAsIcon are read right after, when the clip starts and
        // the icon is cut.
        initHelper();
        clip = new Clip(SuperSingh.atlas.findRegion("other"), 120,120);

        setSize(60,107);
        setClip(clip);
        clip.setFPS(15);
        clip.playFrames(frames, true);

        icon = new Image(clip.getTextureRegion(frameAsIcon));
    }

    // subclasses set frames and frameAsIcon here
    protected void initHelper() {

    }

    public void setListener(Question listener) {
        this.question = listener;
    }

    public Question getQuestion() {
        return question;
    }

    public void setConversation(Array<Conversation> conversation) {
        this.conversation = conversation;
    }

    public Array<Conversation> getConversation() {
        return conversation;
    }

    public Image getIcon() {
        return icon;
    }


    /**
     * The button is kept only so update can hide it when the hero leaves; while waiting is set,
     * isAvailable returns false, so the same meeting is not started twice.
     */
    public void meetHero(Hero hero, ImageButton button) {
        this.hero = hero;
        this.button = button;
        waiting = true;
        fire(new MessageEvent("meet_hero"));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(hero != null) {
            float maxDist = 100;
            // Compares the squared distance against 100 squared (10000) to avoid a square root;
            // e.g. a hero 80 units right and 70 up gives 6400 + 4900 = 11300, which counts as
            // gone.
            if( Vector2.dst2(getX(),getY(),hero.getX(),hero.getY()) > maxDist * maxDist) {
                button.setVisible(false);
                button = null;
                hero = null;
                waiting = false;
            }
        }
    }

    /**
     * Available only when not disabled and not in a meeting; nothing resets isDisable, so disable
     * is permanent.
     */
    public boolean isAvailable() {
        return !isDisable && !waiting;
    }

    public void disable() {
        isDisable = true;

    }


    /**
     * heroTalk is true for lines the hero speaks and false for the helper's own lines.
     */
    public static class Conversation {
        public boolean heroTalk;
        public String content;

        public Conversation(boolean heroTalk, String content) {
            this.heroTalk = heroTalk;
            this.content = content;
        }
    }

    public static class Question {
        public Question(String content, String yesLabel, String noLabel) {
            this.content = content;
            this.yesLabel = yesLabel;
            this.noLabel = noLabel;
        }

        public String content;
        public String yesLabel;
        public String noLabel;
        public void onYes() {}
        public void onNo(){}
    }
}
