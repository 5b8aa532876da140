/*
 * Shows a level-select screen of six icons in a centred two-by-three grid, a slide-up achievement
 * panel and a share button, and reports the player's choice to its owner through call() with
 * LEVEL_SELECTED, BACK or SHARE_BTN. The constructor builds the grid, unlocks icons from saved
 * coin percentages and stores their average in the shared data. Choosing a level or pressing back
 * fades in a black cover over half a second and schedules a delayed call of the same length, so
 * the owner is signalled only once the screen is dark. Cover textures are collected and freed
 * together on the first render after hide().
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.boontaran.games.StageGame;

public class LevelList extends StageGame{

	private Image bg;
	/**
	 * Set by selectLevel before the LEVEL_SELECTED call goes out, and read by the owner through
	 * getSelectedLevel.
	 */
	private int selectedLevel;
	
	/**
	 * Gap in pixels between icons, used both to place them and to size the grid that the centring
	 * relies on.
	 */
	private int space;
	
	/**
	 * Codes passed to call(); the owner's callback compares against these values.
	 */
	public final static int LEVEL_SELECTED = 1;
	public final static int BACK = 2;
	public final static int SHARE_BTN = 3;

	
	/**
	 * Shared by every icon. While the achievement panel is open, a click only closes it, so no
	 * level can be chosen through the panel; the click sound plays in both cases.
	 */
	private ClickListener onIconClick = new ClickListener(){
		public void clicked(InputEvent event,float x,float y){	
		
			if (achievementShowed ) {
				hideAchievement(true);
			}else {
				selectLevel(((LevelIcon)event.getTarget()).getLevelId());	
			}
					
			SuperSingh.media.playSound("click");
		}
	};
	
	private Group container;
	private Array<LevelIcon>icons;
	
	private boolean achievementShowed;
	private Achievement achievement;
	/**
	 * Each fade cover owns a texture built from a pixmap; they stay here until render disposes
	 * them after hide().
	 */
	private Array<Texture> coverTextures = new Array<Texture>();
	/**
	 * Set by hide() and checked after each render, so disposal waits until the last frame has been
	 * drawn.
	 */
	private boolean hidden;
	
	public LevelList() {
		super();
		
		space = 20;
		
		container = new Group();
		icons = new Array<LevelIcon>();
		
		createEpisode(1);
		addChild(container);
		
		int totalCoinPct = 0;
		int totalLevel = 0;
		
		// Icons are unlocked in id order up to and including the first one with no coins, then the
		// loop stops; for example percentages 80, 60, 0 unlock icons 1 to 3 and average 70 over
		// two levels.
		for (LevelIcon icon:icons) {
			int perc = SuperSingh.data.getCoinPerc(icon.getLevelId());
			icon.setUnlock();
			
			if (perc == 0) break;
			totalLevel++;
			
			totalCoinPct +=perc ;
		}
		
		// Truncated average of the counted levels. If the first level has 0 percent, totalLevel
		// stays 0, the float division gives NaN and the cast yields 0.
		SuperSingh.data.coinPct = (int) ((float)totalCoinPct / totalLevel);
	
		achievement = new Achievement(getWidth(),SuperSingh.data.getNumJewels());
		addChild(achievement);
		
		// The panel starts closed at y -225 with no animation, so it does not slide when the
		// screen opens.
		hideAchievement(false);
		
		achievement.addListener(new MessageListener(){
			@Override
			protected void receivedMessage(String message) {
				if (message.equals("open")) {
					showAchievement(true);					
				}else if (message.equals("close")) {
					hideAchievement(true);
				}
			}});
		
		TextButton share = Intro.createButton("Share");
		share.setPosition(getWidth() - share.getWidth() - 10, getHeight() - share.getHeight() - 10);
		addChild(share);
		share.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x,float y){
				SuperSingh.media.playSound("click");
				call(SHARE_BTN);
			}
		});
		
		if (SuperSingh.debugMode) {
			unlockAll();
		}
	}
	
	private void unlockAll() {
		for (LevelIcon icon:icons) {
			icon.setUnlock();
		}
	}
	
	/**
	 * Moves the panel to y 0, either over half a second or at once, and records the open state
	 * that icon clicks and the back key check.
	 */
	private void showAchievement(boolean withAnim) {
		achievementShowed = true;
		
		if (withAnim) {
			achievement.addAction(Actions.moveTo(0, 0,0.5f,Interpolation.fade));
		}else {
			achievement.setY(0);
		}
		
		achievement.setOpen();
		
	}
	
	
	/**
	 * Mirror of showAchievement, moving the panel back to y -225.
	 */
	private void hideAchievement(boolean withAnim) {
		achievementShowed = false;
		
		if (withAnim) {
			achievement.addAction(Actions.moveTo(0, -225,0.5f,Interpolation.fade));
		}else {
			achievement.setY(-225);
		}
		
		achievement.setClose();
		
	}
	
	public int getSelectedLevel() {
		return selectedLevel;
	}
	
	/**
	 * Lays out ids 1 to 6 row by row from the top edge, then shifts the whole block to the centre.
	 * The width and height sums assume exactly three columns and two rows (the i != 2 and j != 1
	 * tests), giving 3*iconW + 2*space by 2*iconH + space, so changing numRows or numCols requires
	 * changing those tests as well.
	 */
	private float createEpisode(int episode) {
		bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		addChild(bg);
		fillScreen(bg,true,false);
		

		int id = 1;
		
		float iconW = 0;
		float iconH = 0;
		
		float totalWidth = 0;
		float totalHeight = 0;
		
		Array<LevelIcon>curIcons = new Array<LevelIcon>();
		
		int numRows = 2;
		int numCols = 3;
		
		for (int j=0;j<numRows;j++) {
			for (int i=0;i<numCols;i++) {
				LevelIcon icon = new LevelIcon(episode,id);
				container.addActor(icon);
				
				// With a banner, rows start 60 pixels lower and the vertical gap becomes space -
				// 20, which is 0 with space at 20; the centring below still adds the full space.
				if (SuperSingh.bannerLoaded) {
					icon.setPosition(i*(icon.getWidth()+space), getHeight()-j*(icon.getHeight()+space-20)-icon.getHeight()-60);
				}else {
					icon.setPosition(i*(icon.getWidth()+space), getHeight()-j*(icon.getHeight()+space)-icon.getHeight());
				}
					
				
				icons.add(icon);
				curIcons.add(icon);
				icon.addListener(onIconClick);
				
				id++;
				
				if (iconW == 0) {
					iconW = icon.getWidth();
					iconH = icon.getHeight();
				}
				
				if (j == 0) {
					if (i!=2) {
						totalWidth += (space + iconW);
					}else{
						totalWidth += iconW;
					}				
				}
				
				if (i==0) {
					if (j!=1) {
						totalHeight += (space + iconH);
					}else{
						totalHeight += iconH;
					}
				}
				
			}
		}
		
		// Row 0 starts flush with the top edge, so moving the block down by cy puts its top at
		// (height + totalHeight) / 2, which centres it vertically.
		float cx = (getWidth() - totalWidth) / 2;
		float cy = (getHeight() - totalHeight) / 2;
		
		for (LevelIcon li:curIcons) {
			li.moveBy(cx, -cy);
		}
		
		return totalWidth;
	}
	
	/**
	 * The delay and the fade both last 0.5 s, so LEVEL_SELECTED arrives once the screen is fully
	 * black.
	 */
	private void selectLevel(int id) {
		selectedLevel = id;
		delayCall("level_selected", 0.5f);
		
		// A 2x2 opaque black pixmap stretched over the screen; the pixmap is freed once the
		// texture has been built from it, while the texture lives on in coverTextures.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0,1);
		pixmap.fillRectangle(0, 0, 2, 2);

		Texture coverTexture = new Texture(pixmap);
		coverTextures.add(coverTexture);
		Image cover = new Image(coverTexture);
		cover.setSize(getWidth(),getHeight());
		addChild(cover);
		cover.setColor(1,1,1,0);
		cover.addAction(Actions.alpha(1,0.5f));
		pixmap.dispose();
		
	}
	
	@Override
	protected void onDelayCall(String code) {
		if (code.equals("level_selected")) {
			call(LEVEL_SELECTED);
		}else if (code.equals("exit")) {
			onExit2();
		}
	}
	
	/**
	 * Back and escape are always consumed: they close the open panel first and otherwise start the
	 * exit fade. Other keys go to StageGame.
	 */
	@Override
	public boolean keyDown(int keycode) {

		boolean ret = true;

		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
			if (achievementShowed) {
				hideAchievement(true);
			}else {
				onExit();
			}			
		}else{
			ret = super.keyDown(keycode);
		}

		return ret;
	}
	
	/**
	 * Same fade as selectLevel, but added through addOverlayChild, and it ends in the BACK call
	 * after 0.5 s through onDelayCall.
	 */
	private void onExit() {
		delayCall("exit", 0.5f);
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0,1);
		pixmap.fillRectangle(0, 0, 2, 2);

		Texture coverTexture = new Texture(pixmap);
		coverTextures.add(coverTexture);
		Image cover = new Image(coverTexture);
		cover.setSize(getWidth(),getHeight());
		
		pixmap.dispose();
		
		cover.setColor(1,1,1,0);
		addOverlayChild(cover);
		cover.addAction(Actions.alpha(1,0.5f));
	}
	
	private void onExit2() {
		call(BACK);
	}
	
	// setScreen hides the list within its own frame, so its stage and covers go once it has drawn.
	@Override
	public void hide() {
		hidden = true;
	}
	
	@Override
	public void render(float delta) {
		// Disposal comes after super.render so the frame being drawn still has its stage and
		// covers.
		super.render(delta);
		if (hidden) {
			dispose();
			for (Texture texture : coverTextures) texture.dispose();
		}
	}
}
