/*
 * Runs one playable level on top of the platformer World. build() turns the map's "objects" layer
 * into entities. update() feeds input to the hero and refreshes the HUD. onCollide routes contacts
 * into pickups, damage and triggers. Events go back to the game as numeric call codes. A level is
 * built lazily on its first show and again on Retry or Replay. LevelData carries hero state,
 * coins, fruits and jewels between a level and its sub level. While a dialog is open the world
 * stands still, unless the level has already failed or been completed.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.MessageListener;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.platformerLib.World;
import com.bravivik.mario.indian.Intro;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;

/**
 * A level built from its Tiled map: the hero, its input and HUD, the contacts between the hero and
 * the map's things, and the dialogs. Subclasses set levelId, tmxFile, bg and numCoinsToFinish in
 * init().
 */
public class Level extends World {
	protected int levelId;
	protected String tmxFile;
	protected Image bg;
	/**
	 * Coins needed to open the finish; the coin label also shows it as the target.
	 */
	protected int numCoinsToFinish;
	/**
	 * Set from the map's "hero" object; build uses it without a null check, so every map must
	 * place one.
	 */
	protected Hero hero;

	/**
	 * built guards the lazy build and tells setData whether to apply data now or keep it for
	 * later.
	 */
	private boolean built, completed, failed, inWater;
	private Finish finish;
	/**
	 * File name from the last "door" object read; getSubLevel builds the sub level from it.
	 */
	private String subLevelTmx;
	/**
	 * totalCoins counts the coins placed in the map and is the base of the coin percentage; coins
	 * counts those taken.
	 */
	private int coins, totalCoins, fruits;
	/**
	 * Indexed by jewel type; only slots 1 to 3 are read, shown or saved.
	 */
	private boolean[] jewels = new boolean[4];
	/**
	 * Never cleared, so each rebuild for Retry or Replay applies the carried-in data again.
	 */
	private LevelData pendingData;
	/**
	 * touching holds what the hero touched during the previous update and touchingNow what it
	 * touches in this one. The two sets are swapped after each World update so a first contact can
	 * be told from a held one.
	 */
	private ObjectSet<Entity> touching = new ObjectSet<Entity>(), touchingNow = new ObjectSet<Entity>();

	private Image healthBar;
	private Label coinLabel, fruitLabel;
	private Image[] jewelIcons = new Image[4];
	private BreathMeter breathMeter;
	private ImageButton talkButton;
	private TextButton leftButton, rightButton, jumpButton, fireButton;
	private Helper talkHelper;
	private int talkLine;

	/** "pause", "sign", "talk", "question", "help", "failed" or "completed" while one shows. */
	private String dialogType;
	/**
	 * Group of the dialog now on the overlay, or null when none is open.
	 */
	private Group dialog;

	/**
	 * Fruits are reused: requestFruit obtains from this pool and removeFruit frees back into it.
	 */
	private Pool<Fruit> fruitPool = new Pool<Fruit>() {
		@Override
		protected Fruit newObject() {
			return new Fruit(Level.this);
		}
	};
	private Pool<CoinPick> coinPickPool = new Pool<CoinPick>() {
		@Override
		protected CoinPick newObject() {
			return new CoinPick(Level.this);
		}
	};

	public Level() {
		// init runs inside this constructor, before any subclass field initializers, so it should
		// only assign the inherited fields.
		init();
	}

	protected void init() {
	}

	@Override
	public void show() {
		super.show();
		// Later shows keep the running state; only the first show builds.
		if (!built) build();
	}

	private void build() {
		built = true;
		// build also serves Retry and Replay, so the world, overlay, counters and contact set are
		// reset first.
		clearWorld();
		overlay.clearChildren();
		background.clearChildren();
		setBackground(bg);
		completed = failed = inWater = false;
		coins = totalCoins = fruits = 0;
		jewels = new boolean[4];
		finish = null;
		touching.clear();

		TiledMap map = new TmxMapLoader().load(tmxFile);
		MapProperties mp = map.getProperties();
		// Map size in pixels, e.g. 200 tiles of 32 px give a world 6400 px wide.
		worldWidth = mp.get("width", Integer.class) * mp.get("tilewidth", Integer.class);
		worldHeight = mp.get("height", Integer.class) * mp.get("tileheight", Integer.class);
		Coin.recreateReference(this);
		for (MapObject o : map.getLayers().get("objects").getObjects()) {
			createObject(o, o.getProperties().get("type", "", String.class), o.getName());
		}
		// The map can be disposed here, since only the object shapes and properties were copied
		// out.
		map.dispose();
		// Brought to the front so the hero draws above entities added after it.
		hero.toFront();
		cameraTarget = hero;
		hero.updateAbility();
		hero.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(String message) {
				onHeroMessage(message);
			}
		});
		createHud();
		if (pendingData != null) setData(pendingData);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop && SuperSingh.data.isFirstPlay()) {
			// Shown on the first frame, once the level's callback and music are set.
			delayCall("help", 0);
		}
		// A zero-length update fills the health bar and labels before the first frame is drawn.
		update(0);
	}

	/**
	 * The object's type picks the entity; unknown types are skipped. Every type except "elevator"
	 * must be a rectangle object.
	 */
	private void createObject(MapObject o, String type, String name) {
		if (type.equals("elevator")) {
			float[] v = ((PolylineMapObject) o).getPolyline().getTransformedVertices();
			Elevator elevator = new Elevator();
			// Each polyline vertex (x, y) becomes a post, and the elevator starts at the first
			// one.
			for (int i = 0; i < v.length; i += 2) elevator.addPost(v[i], v[i + 1]);
			elevator.setPosition(v[0], v[1]);
			addLand(elevator);
			elevator.ready();
			return;
		}
		Rectangle r = ((RectangleMapObject) o).getRectangle();
		Entity e;
		if (type.equals("land")) {
			// Land goes through addLand and returns early, so it skips the addChild at the end.
			e = createArea("land", r.width, r.height);
			e.setPosition(r.x + r.width / 2, r.y + r.height / 2);
			addLand(e);
			return;
		} else if (type.equals("hero")) {
			e = hero = new Hero(this);
		} else if (type.equals("coin")) {
			e = new Coin(this);
			totalCoins++;
		} else if (type.equals("jewel")) {
			// A jewel's map name is its type number, which must parse and should be 1 to 3 to
			// match the jewel slots.
			e = new Jewel(Integer.parseInt(name));
			e.noGravity = true;
		} else if (type.equals("enemy")) {
			// An enemy without a name gets kind 0.
			e = new Enemy(this, name == null ? 0 : Integer.parseInt(name));
		} else if (type.equals("food")) {
			e = new FoodSource();
		} else if (type.equals("fruit")) {
			e = new FruitSource(r.width / 2);
		} else if (type.equals("water")) {
			e = new Water(r.width, r.height);
		} else if (type.equals("fire")) {
			e = new Fire(r.width, r.height);
		} else if (type.equals("fire2")) {
			e = new Fire2(r.width, r.height);
		} else if (type.equals("finish")) {
			e = finish = new Finish((int) r.width);
			finish.setMinCoins(numCoinsToFinish);
		} else if (type.equals("sign")) {
			Sign sign = new Sign();
			setupSign(sign, Integer.parseInt(name));
			e = sign;
		} else if (type.equals("helper")) {
			Helper helper = new HelperKungfu();
			helper.setConversation(setupConversation(helper, Integer.parseInt(name)));
			e = helper;
		} else if (type.equals("door") || type.equals("exit")) {
			e = createArea("door", r.width, r.height);
			e.setName(type);
			// Only a door records its name as the sub level file; an exit needs none.
			if (type.equals("door")) subLevelTmx = name;
		} else {
			return;
		}
		// Tiled rectangles give their bottom-left corner, and entities are placed by their centre:
		// a 40x20 rectangle at (100, 50) is centred at (120, 60).
		e.setPosition(r.x + r.width / 2, r.y + r.height / 2);
		addChild(e);
	}

	/**
	 * An area entity ignores gravity and land and shows the region stretched to its size; it acts
	 * only as a trigger.
	 */
	private Entity createArea(String region, float width, float height) {
		Entity e = new Entity();
		e.noGravity = true;
		e.noLandCollision = true;
		e.setSize(width, height);
		Image img = new Image(SuperSingh.atlas.findRegion(region));
		img.setSize(width, height);
		e.setImage(img);
		return e;
	}

	/**
	 * Hook for subclasses to fill a sign from its numeric map name; the default leaves the sign as
	 * it is.
	 */
	protected void setupSign(Sign sign, int id) {
	}

	/**
	 * Hook for subclasses; the default gives an empty conversation, so nextLine goes straight to
	 * the helper's question.
	 */
	protected Array<Helper.Conversation> setupConversation(Helper helper, int id) {
		return new Array<Helper.Conversation>();
	}

	public int getLevelId() {
		return levelId;
	}

	public SubLevel getSubLevel() {
		return new SubLevel(this, subLevelTmx);
	}

	/**
	 * The jewels are cloned so later pickups do not change data already handed out.
	 */
	public LevelData getData() {
		LevelData data = new LevelData();
		data.hero = hero.getData();
		data.coins = coins;
		data.fruits = fruits;
		data.jewels = jewels.clone();
		return data;
	}

	public void setData(LevelData data) {
		// Before build there is no hero to load into, so the data waits in pendingData.
		if (!built) {
			pendingData = data;
			return;
		}
		hero.setData(data.hero);
		coins = data.coins;
		fruits = data.fruits;
		jewels = data.jewels.clone();
	}

	// ---- entity callbacks ----

	public Fruit requestFruit() {
		// Returns null when the stock is empty, and each fruit handed out costs one.
		if (fruits <= 0) return null;
		fruits--;
		return fruitPool.obtain();
	}

	public void addBullet(Fruit fruit) {
		addChild(fruit);
	}

	public void removeFruit(Fruit fruit) {
		removeFruit(fruit, true);
	}

	public void removeFruit(Fruit fruit, boolean withDebris) {
		removeEntity(fruit);
		fruitPool.free(fruit);
		if (!withDebris) return;
		// Six debris pieces are made, of kinds 1, 2, 3, 1, 2, 3 from 1 + i % 3.
		for (int i = 0; i < 6; i++) {
			BulletDebris debris = new BulletDebris(this, 1 + i % 3);
			debris.setPosition(fruit.getX(), fruit.getY());
			addChild(debris);
		}
		SuperSingh.media.playSound("clink");
	}

	public void removeDebris(BulletDebris debris) {
		removeEntity(debris);
	}

	public void removeCoinPick(CoinPick coinPick) {
		removeEntity(coinPick);
		coinPickPool.free(coinPick);
	}

	// ---- each frame ----

	@Override
	protected void update(float delta) {
		// An open dialog freezes the world, except after failure or completion, when the world
		// keeps running under the result dialog.
		if (dialogType != null && !completed && !failed) return;
		// Input reaches the hero only while it is alive and the level is not completed; keys D, A,
		// L and K match the on-screen buttons.
		if (!completed && !hero.hasDie) {
			boolean right = Gdx.input.isKeyPressed(Keys.D) || rightButton.isPressed();
			boolean left = Gdx.input.isKeyPressed(Keys.A) || leftButton.isPressed();
			boolean jump = Gdx.input.isKeyPressed(Keys.L) || jumpButton.isPressed();
			boolean fire = Gdx.input.isKeyPressed(Keys.K) || fireButton.isPressed();
			hero.dir(right, left, jump, fire);
		}
		// super.update calls onCollide, which fills touchingNow; swapping afterwards makes this
		// frame's contacts the "previous" set for the next frame.
		touchingNow.clear();
		super.update(delta);
		ObjectSet<Entity> t = touching;
		touching = touchingNow;
		touchingNow = t;
		// A hero whose top drops below y 0 has left the world.
		if (!hero.hasDie && !completed && hero.getTop() < 0) hero.fallOutOfScreen();
		// The finish opens once, as soon as the coins taken reach the target.
		if (finish != null && !finish.isOpen() && coins >= numCoinsToFinish) finish.setOpen();

		// The bar is 200 px at full health, e.g. a ratio of 0.5 gives 100 px.
		healthBar.setWidth(200 * hero.getHealthRatio());
		coinLabel.setText(coins + " of " + numCoinsToFinish);
		fruitLabel.setText("" + fruits);
		// Jewels not yet taken show at alpha 0.3.
		for (int i = 1; i <= 3; i++) jewelIcons[i].getColor().a = jewels[i] ? 1 : 0.3f;
		breathMeter.setVisible(hero.isInWater());
		breathMeter.update(hero.getInWaterBreath());
	}

	/**
	 * Hero contacts are handled first. Fruit against enemy is matched in either order, and every
	 * other pair is ignored.
	 */
	@Override
	protected void onCollide(Entity a, Entity b) {
		if (a == hero || b == hero) {
			onHeroTouch(a == hero ? b : a);
		} else if (a instanceof Fruit && b instanceof Enemy) {
			fruitHitsEnemy((Fruit) a, (Enemy) b);
		} else if (b instanceof Fruit && a instanceof Enemy) {
			fruitHitsEnemy((Fruit) b, (Enemy) a);
		}
	}

	private void fruitHitsEnemy(Fruit fruit, Enemy enemy) {
		// A dead enemy lets the fruit pass without being removed.
		if (enemy.isDead()) return;
		enemy.hit(fruit.getDamage());
		removeFruit(fruit);
	}

	private void onHeroTouch(Entity e) {
		// After death or completion the hero takes nothing and triggers nothing. Contacts are not
		// recorded then either.
		if (hero.hasDie || completed) return;
		touchingNow.add(e);
		boolean fresh = !touching.contains(e);
		if (e instanceof Coin) {
			removeEntity(e);
			coins++;
			CoinPick pick = coinPickPool.obtain();
			pick.setPosition(e.getX(), e.getY());
			addChild(pick);
			SuperSingh.media.playSound("coin");
		} else if (e instanceof Jewel) {
			removeEntity(e);
			jewels[((Jewel) e).getType()] = true;
			SuperSingh.media.playSound("jewel");
		} else if (e instanceof Enemy) {
			Enemy enemy = (Enemy) e;
			if (enemy.isDead()) return;
			// A stomp needs the hero to be moving down with its bottom above the enemy's y. Other
			// contacts hurt the hero unless it is immune.
			if (hero.v.y < 0 && hero.getBottom() > enemy.getY()) {
				enemy.hit(hero.getKickDamage());
				hero.stepEnemy();
			} else if (!hero.immune) {
				hero.hitByEnemy(enemy);
			}
		} else if (e instanceof FoodSource) {
			FoodSource food = (FoodSource) e;
			if (food.isAvailable) {
				hero.addHealth(food.health);
				food.harvest();
				SuperSingh.media.playSound("eat");
			}
		} else if (e instanceof FruitSource) {
			// harvestFruits returns how many fruits were picked, and 0 means the source is empty.
			int num = ((FruitSource) e).harvestFruits();
			if (num > 0) {
				fruits += num;
				FruitPick pick = new FruitPick(this, num);
				pick.setPosition(e.getX(), e.getY());
				addChild(pick);
				SuperSingh.media.playSound("harvest");
			}
		} else if (e instanceof Water) {
			hero.setInWater((Water) e);
		} else if (e instanceof Fire) {
			hero.touchFire((Fire) e);
		} else if (e == finish) {
			// The finish ends the level only when open; otherwise it shows its message on every
			// contact.
			if (finish.isOpen()) {
				complete();
			} else {
				finish.showMessage();
			}
		} else if (e instanceof Sign) {
			// Opens only on the first frame of contact, or a closed sign would reopen at once
			// while the hero still stands on it.
			if (fresh && e.isVisible()) showSign((Sign) e);
		} else if (e instanceof Helper) {
			Helper helper = (Helper) e;
			if (helper.isAvailable()) {
				talkHelper = helper;
				talkButton.setVisible(true);
				helper.meetHero(hero, talkButton);
			}
		} else if (fresh && "door".equals(e.getName())) {
			call(2);
		} else if (fresh && "exit".equals(e.getName())) {
			call(1001);
		}
	}

	private void onHeroMessage(String message) {
		if (message.equals("die")) {
			// Death is handled once; the failed dialog follows 2 s later.
			if (failed) return;
			failed = true;
			call(5);
			delayCall("failed", 2);
		} else if (message.equals("in_water")) {
			// Only the first "in_water" after leaving water reports code 12.
			if (inWater) return;
			inWater = true;
			call(12);
		} else if (message.equals("out_water")) {
			inWater = false;
			call(13);
		} else if (message.equals("out_water2")) {
			call(14);
		}
	}

	private void complete() {
		// A subclass can refuse the finish by returning false; the level then goes on running.
		if (!finishLevel()) return;
		completed = true;
		hero.onLevelFinished();
		call(3);
		delayCall("completed", 2);
	}

	/**
	 * Saves the coin percentage and the jewels taken; true lets the level end.
	 */
	protected boolean finishLevel() {
		// Data keeps only the best percentage, so a worse run does not lower it.
		SuperSingh.data.setCoinPerc(levelId, getCoinPerc());
		for (int type = 1; type <= 3; type++) {
			if (jewels[type]) SuperSingh.data.addJewel(levelId, type);
		}
		return true;
	}

	private int getCoinPerc() {
		// Integer percentage capped at 100, e.g. 27 of 30 coins gives 2700 / 30 = 90.
		return Math.min(100, coins * 100 / totalCoins);
	}

	@Override
	protected void onDelayCall(String code) {
		if (code.equals("failed")) {
			openDialog("failed", "Level failed", 640, 260);
			// Retry and Replay use code 4, which rebuilds the level; Quit and Continue send 1.
			addDialogButton("Retry", 4);
			addDialogButton("Quit", 1);
		} else if (code.equals("completed")) {
			openDialog("completed", "Level completed\n\nCoins: " + getCoinPerc() + "%", 640, 300);
			addDialogButton("Replay", 4);
			addDialogButton("Continue", 1);
		} else if (code.equals("help")) {
			final HelpDesktopDialog help = new HelpDesktopDialog(600, 400);
			help.setPosition((getWidth() - 600) / 2, (getHeight() - 400) / 2);
			dialog = help;
			dialogType = "help";
			addOverlayChild(help);
			call(10);
			help.addListener(new MessageListener() {
				@Override
				protected void receivedMessage(String message) {
					// Closing help resumes with code 11, as a sign or a conversation does.
					if (message.equals("close")) closeDialog(11);
				}
			});
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back and Escape pause, or resume from the pause dialog; any other dialog just consumes
		// the key.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (dialogType == null) {
				pauseLevel();
			} else if (dialogType.equals("pause")) {
				closeDialog(7);
				call(9);
			}
			return true;
		}
		// Space advances only a sign or a conversation line, never a question or a result dialog.
		if (keycode == Keys.SPACE && ("sign".equals(dialogType) || "talk".equals(dialogType))) {
			nextLine();
			return true;
		}
		return super.keyDown(keycode);
	}

	private void pauseLevel() {
		// No pause over another dialog or after the level has ended.
		if (dialogType != null || failed || completed) return;
		openDialog("pause", "Paused", 640, 260);
		addDialogButton("Resume", 7);
		addDialogButton("Quit", 1);
		call(6);
		call(8);
	}

	// ---- dialogs ----

	private void openDialog(String type, String text, float width, float height) {
		// The previous dialog group is not removed here, so callers remove or close it first, as
		// nextLine does.
		dialogType = type;
		dialog = new Group();
		dialog.setSize(width, height);
		dialog.setPosition((getWidth() - width) / 2, (getHeight() - height) / 2);
		Image panel = new Image(new NinePatch(SuperSingh.atlas.findRegion("pause_dialog_bg"), 40, 40, 40, 40));
		panel.setSize(width, height);
		dialog.addActor(panel);
		Label label = new Label(text, new Label.LabelStyle(SuperSingh.font24, new Color(0x1F1D14FF)));
		label.setWrap(true);
		label.setAlignment(Align.topLeft);
		// The text keeps 40 px side margins and leaves the bottom 100 px free for buttons.
		label.setBounds(40, 100, width - 80, height - 140);
		dialog.addActor(label);
		addOverlayChild(dialog);
	}

	/** Adds a button to the open dialog that closes it with the given code to the game. */
	private void addDialogButton(String text, final int code) {
		TextButton button = Intro.createButton(text);
		// Children beyond the panel and the label are the buttons already added, so each new
		// button moves 280 px left. In a 640 px dialog the first ends at x 600 and the second at x
		// 320.
		button.setPosition(dialog.getWidth() - 40 - (button.getWidth() + 20) * (dialog.getChildren().size - 2), 30, Align.bottomRight);
		dialog.addActor(button);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuperSingh.media.playSound("click");
				// Code 4 closes the dialog, rebuilds the level in place, then reports code 9.
				if (code == 4) {
					closeDialog(4);
					build();
					call(9);
				} else {
					closeDialog(code);
					if (code == 7) call(9);
				}
			}
		});
	}

	/**
	 * The code is reported even when no dialog was open.
	 */
	private void closeDialog(int code) {
		if (dialog != null) dialog.remove();
		dialog = null;
		dialogType = null;
		call(code);
	}

	private void showSign(Sign sign) {
		// A sign without a title shows only its content.
		String text = sign.getTitle() == null ? sign.getContent() : sign.getTitle() + "\n\n" + sign.getContent();
		openDialog("sign", text, 760, 400);
		tapToContinue();
		call(10);
	}

	private void tapToContinue() {
		dialog.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				nextLine();
			}
		});
	}

	private void startTalk() {
		// Ignored while another dialog is open.
		if (dialogType != null) return;
		talkButton.setVisible(false);
		talkLine = -1;
		call(10);
		nextLine();
	}

	/** Closes a sign, or shows the next line of the conversation, then its question. */
	private void nextLine() {
		if ("sign".equals(dialogType)) {
			closeDialog(11);
			return;
		}
		// openDialog does not remove the previous line's group, so it is removed here.
		if (dialog != null) dialog.remove();
		Array<Helper.Conversation> lines = talkHelper.getConversation();
		talkLine++;
		if (talkLine < lines.size) {
			Helper.Conversation line = lines.get(talkLine);
			openDialog("talk", line.content, 760, 300);
			// Hero lines show frame 2 of the hero's clip; other lines show the helper's icon.
			Image icon = line.heroTalk ? new Image(hero.getClip().getTextureRegion(2)) : new Image(talkHelper.getIcon().getDrawable());
			icon.setPosition(30, 150);
			dialog.addActor(icon);
			// Child 1 is the label added after the panel; it is narrowed to leave room for the
			// icon on the left.
			dialog.getChildren().get(1).setBounds(170, 100, 550, 160);
			tapToContinue();
			return;
		}
		final Helper.Question question = talkHelper.getQuestion();
		// The helper is disabled once its lines run out, whether or not a question follows.
		talkHelper.disable();
		if (question == null) {
			closeDialog(11);
			return;
		}
		openDialog("question", question.content, 760, 300);
		for (int i = 0; i < 2; i++) {
			final boolean yes = i == 0;
			TextButton button = Intro.createButton(yes ? question.yesLabel : question.noLabel);
			// i = 0 is the yes button at the right edge; the no button sits 280 px to its left.
			button.setPosition(dialog.getWidth() - 40 - i * (button.getWidth() + 20), 30, Align.bottomRight);
			dialog.addActor(button);
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (yes) {
						question.onYes();
					} else {
						question.onNo();
					}
					closeDialog(11);
				}
			});
		}
	}

	// ---- HUD ----

	private void createHud() {
		healthBar = new Image(SuperSingh.atlas.findRegion("health_bar"));
		healthBar.setBounds(20, 505, 200, 16);
		addOverlayChild(healthBar);
		Label.LabelStyle style = new Label.LabelStyle(SuperSingh.font24, new Color(0x1F1D14FF));
		coinLabel = hudLabel("coin_label3", 240, style);
		fruitLabel = hudLabel("fruit_label", 430, style);
		TextureRegion jewelsRegion = SuperSingh.atlas.findRegion("jewels");
		for (int i = 1; i <= 3; i++) {
			// The jewel strip holds 46 px cells, and type i takes the cell at x (i - 1) * 46, e.g.
			// type 3 at x 92.
			jewelIcons[i] = new Image(new TextureRegion(jewelsRegion, (i - 1) * 46, 0, 46, 46));
			jewelIcons[i].setPosition(470 + i * 50, 487);
			addOverlayChild(jewelIcons[i]);
		}
		breathMeter = new BreathMeter();
		breathMeter.setPosition(20, 460);
		addOverlayChild(breathMeter);

		TextButton pause = Intro.createButton("Pause");
		pause.setPosition(getWidth() - 10, getHeight() - 10, Align.topRight);
		addOverlayChild(pause);
		pause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pauseLevel();
			}
		});
		talkButton = new ImageButton(new TextureRegionDrawable(SuperSingh.atlas.findRegion("talk")),
				new TextureRegionDrawable(SuperSingh.atlas.findRegion("talk_down")));
		talkButton.setPosition(getWidth() / 2, 100, Align.center);
		talkButton.setVisible(false);
		addOverlayChild(talkButton);
		talkButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				startTalk();
			}
		});

		leftButton = Intro.createButton("Left");
		rightButton = Intro.createButton("Right");
		fireButton = Intro.createButton("Fire");
		jumpButton = Intro.createButton("Jump");
		TextButton[] controls = {leftButton, rightButton, fireButton, jumpButton};
		for (int i = 0; i < 4; i++) {
			// Buttons land at x 20, 200, 580 and 760, leaving a gap between the move pair and the
			// action pair. Hidden off Android, so the keys in update drive the hero there.
			controls[i].setBounds(20 + i * 180 + (i > 1 ? 200 : 0), 20, 160, 70);
			controls[i].setVisible(Gdx.app.getType() == Application.ApplicationType.Android);
			addOverlayChild(controls[i]);
		}
	}

	/**
	 * Places an icon at x and returns a blank label 8 px to its right, for update to fill.
	 */
	private Label hudLabel(String icon, float x, Label.LabelStyle style) {
		Image image = new Image(SuperSingh.atlas.findRegion(icon));
		image.setPosition(x, 492);
		addOverlayChild(image);
		Label label = new Label("", style);
		label.setPosition(x + image.getWidth() + 8, 490);
		addOverlayChild(label);
		return label;
	}

	/** What a sub level and its parent hand each other. */
	public static class LevelData {
		public Hero.HeroData hero;
		public int coins, fruits;
		public boolean[] jewels;
	}
}
