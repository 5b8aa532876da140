/*
 * Runs the game's screen flow. It queues every atlas, sound and music file, polls the asset
 * manager each frame until loading finishes, then sets the shared atlas, Media and fonts and opens
 * the intro. Callbacks then move the player from the intro to the level list to a level, into and
 * out of a sub level, and through an ads screen back to the level list, starting and stopping
 * music at each step. Screen tracking, sharing and ad messages go to the IHandler passed in. The
 * static atlas, media and fonts stay null until loading completes.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.boontaran.Callback;
import com.boontaran.games.StageGame;
import com.bravivik.mario.indian.levels.Coin;
import com.bravivik.mario.indian.levels.Level;
import com.bravivik.mario.indian.levels.Level11;
import com.bravivik.mario.indian.levels.Level12;
import com.bravivik.mario.indian.levels.Level13;
import com.bravivik.mario.indian.levels.Level14;
import com.bravivik.mario.indian.levels.Level15;
import com.bravivik.mario.indian.levels.Level16;
import com.bravivik.mario.indian.levels.SubLevel;

public class SuperSingh extends Game{

	@SuppressWarnings("unused")
	private FPSLogger fpsLogger = new FPSLogger();
	private AssetManager manager;
	public static Media media;

	private LevelList levelList;
	private Intro intro;
	public static Data data;

	public static BitmapFont font36,font24,font120;
	public static boolean bannerLoaded;
	
	public static int countDebug = 0;
	public static boolean useFullscreenAds = true;
	public static boolean adsReceived = false;

	/**
	 * Message codes sent to the handler at each screen change or level event.
	 */
	public final static int ON_INTRO = 111;
	public final static int ON_LEVEL_LIST = 112;
	public final static int ON_LEVEL = 113;
	
	public static boolean debugMode = false;
	
	private Level level;
	private SubLevel subLevel;
	
	public final static int ON_PAUSED = 114;
	public final static int ON_RESUMED = 115;
	
	public final static int ON_EXIT = 116;
	public final static int ON_LEVEL_COMPLETED = 117;
	public final static int ON_LEVEL_FAILED = 118;
	public final static int ON_SHARE = 119;
	
	public final static int ON_FULL_ADS = 120;

	private boolean loadAssets;

	/**
	 * Shared by a level and its sub level, and each integer code maps to one screen or music
	 * change. Code 1 ends the level with the ads screen, 2 enters the sub level and 1001 returns
	 * from it, and 3 and 5 report completion and failure.
	 */
	private Callback levelCallback = new Callback() {
		@Override
		public void onCall(int code) {
		
			
			if (code == 1) {
				
				media.stopAllMusic();

				showAdsScreen();
				handler.sendMessage(ON_FULL_ADS);
			}else if (code == 2) {					
				subLevel = level.getSubLevel();								
				showSubLevel(subLevel);				
			}else if (code == 3) {
				handler.sendMessage(ON_LEVEL_COMPLETED);
				media.stopMusic("level");
				media.playMusic("completed",true);
			}else if (code == 4) {
				media.stopMusic("level");
				media.stopMusic("completed");
			}else if (code == 5) {
				handler.sendMessage(ON_LEVEL_FAILED);
				media.stopMusic("level");
				media.playSound("failed");
			}else if (code == 6) {
				handler.sendMessage(ON_PAUSED);
			}else if (code == 7) {
				handler.sendMessage(ON_RESUMED);
			}else if (code == 8) {
				media.stopMusic("level");
			}else if (code == 9) {
				media.playMusic("level",true);
			}else if (code == 10) {
				media.stopMusic("level");
			}else if (code == 11) {
				media.playMusic("level",true);
			}else if (code == 12) {
				media.playMusic("underwater", true);
				media.stopMusic("level");
			}else if (code == 13) {
				media.stopMusic("underwater");
			}else if (code == 14) {
				media.playMusic("level",true);
			}else if (code == 1001) {
				// back from the sub level to the main level
				media.stopAllMusic();
				// Stopping all music first clears any underwater or completed track left playing
				// by the sub level.
				media.playMusic("level",true);
				hideSubLevel();
			}
		}

		@Override
		public void onCall(String code) {
			
		}
	};
	
	private IHandler handler;
	
	public SuperSingh(IHandler handler) {
		super();
		this.handler = handler;
		// Sets the 960x540 design size before any StageGame screen is created.
		StageGame.setAppSize(960,540);	
		
		// render polls the asset manager only while this is true.
		loadAssets = true;
	}

	@Override
	public void create() {
		
		// Back key presses reach the screens' keyDown handlers instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		
		// Data is created here, before the assets load, so it already exists when Media reads the
		// sound settings.
		data = new Data();		
		manager = new AssetManager();
		// These calls only queue the loads, which finish over later render calls. Every path Media
		// plays must appear in this list.
		manager.load("images/pack.atlas", TextureAtlas.class);
		
		manager.load("sounds/click.mp3",Sound.class);
		manager.load("sounds/coin.ogg",Sound.class);
		manager.load("sounds/explosion.mp3",Sound.class);
		manager.load("sounds/explosion2.mp3",Sound.class);
		manager.load("sounds/explosion3.mp3",Sound.class);
		manager.load("sounds/get_jewel.mp3",Sound.class);
		manager.load("sounds/hit.mp3",Sound.class);
		manager.load("sounds/hit2.mp3",Sound.class);
		manager.load("sounds/jump.mp3",Sound.class);
		manager.load("sounds/clink.mp3",Sound.class);
		manager.load("sounds/clink2.mp3",Sound.class);
		manager.load("sounds/landing.mp3",Sound.class);
		manager.load("sounds/harvest_fruit.ogg",Sound.class);
		manager.load("sounds/eat.mp3",Sound.class);
		manager.load("sounds/failed.mp3",Sound.class);
		manager.load("sounds/tunneling.ogg",Sound.class);
		manager.load("sounds/goddamnit.mp3",Sound.class);
		manager.load("sounds/hey.mp3",Sound.class);
		manager.load("sounds/comeon.mp3",Sound.class);
		manager.load("sounds/rou.mp3",Sound.class);
		manager.load("sounds/rou2.mp3",Sound.class);
		
		manager.load("music/intro_music.ogg",Music.class);
		manager.load("music/level_music.ogg",Music.class);
		manager.load("music/level_completed_music.ogg",Music.class);
		manager.load("music/underwater.mp3",Music.class);
	
	}

	private void initGame() {
		
		showIntro();
	}

	private void showIntro() {
		
		intro = new Intro();
		setScreen(intro);
		
		intro.setCallback(new Callback(){
			@Override
			public void onCall(int code) {
				if (code == 1) {
					
					hideIntro();
					showLevelList();

				}
			}

			@Override
			public void onCall(String code) {
				
			}
		});
		
		handler.trackScreen("Intro");
		handler.sendMessage(ON_INTRO);
	}

	/**
	 * A new LevelList is built on each visit, so its unlocks and coin average reflect the latest
	 * saved data.
	 */
	protected void showLevelList() {
		
		levelList = new LevelList();
		setScreen(levelList);
		
		levelList.setCallback(new Callback() {
			@Override
			public void onCall(int code) {
				if (code == LevelList.LEVEL_SELECTED) {
					// The level screen is set before the list reference is cleared; setScreen
					// hides the list, which then disposes itself on its next render.
					showLevel(levelList.getSelectedLevel());
					hideLevelList();
					
					media.stopMusic("intro");
					
				}else if (code == LevelList.BACK) {
					handler.sendMessage(ON_EXIT);
				}else if (code == LevelList.SHARE_BTN) {
					handler.sendMessage(ON_SHARE);
					handler.sendEvent("share_button");
				}
			}

			@Override
			public void onCall(String code) {
				
			}
		});
		
		handler.trackScreen("Level List");
		handler.sendMessage(ON_LEVEL_LIST);
	}
	
	protected void hideLevelList() {
		levelList = null;
	}

	protected void hideIntro() {
		intro = null;
		
	}

	private void showLevel(int id) {
		
		handler.sendMessage(ON_LEVEL);
		
		// Only ids 11 to 16 map to levels. Any other id leaves level unchanged, and if it is null
		// an Error is thrown.
		switch (id) {
		case 11:
			level = new Level11();
			break;
		case 12:
			level = new Level12();
			break;
		case 13:
			level = new Level13();
			break;
		case 14:
			level = new Level14();
			break;
		case 15:
			level = new Level15();
			break;
		case 16:
			level = new Level16();
			break;
		}
		
		if (level == null) {
			throw new Error("Level not defined yet");
		}
		
		System.gc();
		
		setScreen(level);
		level.setCallback(levelCallback);

		handler.trackScreen("Level_" + level.getLevelId());
		
		media.playMusic("level",true);
		
	}
	
	public void adsClosed() {		
		// Opens a fresh level list before dropping the level references, then restarts the intro
		// music.
		showLevelList();
		hideLevel();
		media.playMusic("intro",true);
	}
	
	private void showAdsScreen() {
		Ads ads = new Ads();
		setScreen(ads);
		
		ads.setCallback(new Callback() {
			@Override
			public void onCall(String code) {
				if (code.equals("completed")) {
					adsClosed();
				}
			}
			
			@Override
			public void onCall(int code) {
				
			}
		});		
	}

	private void hideLevel() {
		level = null;
		subLevel = null;
		
	}

	private void showSubLevel(SubLevel subLevel) {
		
		// The sub level starts from the main level's data and uses levelCallback too, so its codes
		// reach the same handler.
		subLevel.setData(level.getData());
		
		setScreen(subLevel);
		subLevel.setCallback(levelCallback);
		
		handler.trackScreen("SubLevel_" + subLevel.getLevelId());
	}
	
	private void hideSubLevel() {
		// Copies the sub level's data back before switching screens, and clears its callback so it
		// can send no further codes.
		level.setData(subLevel.getData());
		
		subLevel.setCallback(null);
		subLevel = null;
		setScreen(level);		
		Coin.recreateReference(level);
	}
	
	@Override
	public void render() {
		
		super.render();
		
		// super.render draws the current screen, and there is none until initGame runs. The check
		// on loadAssets stops update() from being called once loading is done.
		if (loadAssets && manager.update()) {			
			assetsCompleted();
		}
		
	}
	
	private void assetsCompleted() {
		
		// Cleared first so this completion step runs only once.
		loadAssets = false;
		
		atlas = manager.get("images/pack.atlas", TextureAtlas.class);
		media = new Media(manager);
		
		createFont();
		initGame();
	}

	private void createFont() {
		// Three fonts come from one generator: font36 at size 36, font24 at size 30 with a hyphen
		// added, and font120 at size 120 with digits only, so text outside a font's character set
		// cannot be drawn in it. The generator is disposed after all three are made, and the fonts
		// remain usable.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/foo.ttf"));

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.genMipMaps = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
		parameter.magFilter = Texture.TextureFilter.Linear;

		parameter.size = 36;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'"; 
		font36 = generator.generateFont(parameter);

		parameter.size = 30;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'-";
		font24 = generator.generateFont(parameter);
		
		parameter.size = 120;
		parameter.characters ="1234567890";
		font120 = generator.generateFont(parameter);
		
		generator.dispose();
	}
	

	public static TextureAtlas atlas;

	


}
