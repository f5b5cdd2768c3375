/*
 * Runs one level on an AndEngine scene. onCreate picks the level line, then the engine callbacks
 * create the options, load the textures and font, create the scene and populate it, and populating
 * registers gameLoop before the first startLevel. Each frame, updateGame advances the timers,
 * checks contact between ball and bricks, moves released power-ups, and ends the level when no
 * brick is left. Ball and paddle share the run's state with this activity: the ball is given this
 * activity, whose public resetBall, shake and playSound methods it can call. GameManager's lock
 * serves as the pause flag, and every way out goes through leaveGame, which sets finished so no
 * later frame runs game logic.
 */
package sk.dorvaro.smashnbreak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import c.a.d.h.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.ui.activity.BaseGameActivity;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.entities.Ball;
import sk.dorvaro.smashnbreak.entities.Brick;
import sk.dorvaro.smashnbreak.entities.GameMenuScene;
import sk.dorvaro.smashnbreak.entities.Paddle;
import sk.dorvaro.smashnbreak.entities.SpritePool;
import sk.dorvaro.smashnbreak.entities.TimeText;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.EngineOptionsHelper;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.helper.ads.InterstitialManager;
import sk.dorvaro.smashnbreak.levels.LevelManager;
import sk.dorvaro.smashnbreak.levels.LevelStat;
import sk.dorvaro.smashnbreak.listeners.ExplosionListener;
import sk.dorvaro.smashnbreak.listeners.GameTouchListener;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.GameManager;
import sk.dorvaro.smashnbreak.managers.sound.MusicManager;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;
import sk.dorvaro.smashnbreak.managers.textures.GameTextureManager;

/**
 * The game screen: plays one level of a pack (extra "levelpack", level stored by
 * Prefs.setLastLevel), or the level line the editor sends to test (extra "test.level"). The game
 * logic runs each frame in gameLoop, registered on the scene; the pause menu is GameMenuScene.
 */
public class GameActivity extends BaseGameActivity implements c.a.d.f.g.a_2.b_3 {

	// Game rules, kept in one place:
	// a timed power-up (b breakthrough, z unbreakable bricks) lasts 10 seconds of game time;
	static final float TIMED_POWER_UP_SECONDS = 10f;
	// the rating of a won level is 3 within 60 seconds, 2 within 120 seconds, else 1;
	static final int RATING_3_SECONDS = 60;
	static final int RATING_2_SECONDS = 120;
	// c gives and u takes this many credits;
	static final int POWER_UP_CREDITS = 50;
	// t adds this many bricks in empty cells;
	static final int RANDOM_BRICKS = 5;
	// h and x set the ball's time multiplier until the ball is lost;
	static final float SLOW_BALL_SPEED = 0.7f;
	static final float FAST_BALL_SPEED = 1.4f;
	// a released power-up falls this many pixels a second.
	static final float POWER_UP_FALL_SPEED = 150f;

	// Layout of the 480x800 scene (y grows upward): a 16x16 grid of 30x15 cells whose first row is
	// centred at y 680, the wall of bonus i at y 56 (the ball bounces off it at 72), and the pause
	// button and timer at y 728, under GameManager's hearts and score at 768.
	private static final int COLUMNS = 16;
	private static final int ROWS = 16;
	private static final float CELL_WIDTH = 30f;
	private static final float CELL_HEIGHT = 15f;
	private static final float GRID_TOP_Y = 680f;
	private static final float WALL_Y = 56f;
	private static final float HUD_Y = 728f;
	private static final float SHAKE = 6f;

	/**
	 * The 480x800 camera; every coordinate in this class is in that space, and GameMenuScene
	 * receives it too.
	 */
	c.a.c.c.a_2 camera;
	c.a.d.f.e scene;
	c_2 background;
	/**
	 * Parent of all bricks. It is added right after the background, so bricks draw above the
	 * background and below the walls, paddle, ball and HUD.
	 */
	c.a.d.a_2 brickLayer;
	c_2[] wallSprites;
	Paddle paddle;
	Ball ball;
	TimeText timeText;
	c.a.d.h.a_2 explosion;
	c.a.d.f.g.a_2 menuScene;
	SoundManager soundManager;
	/**
	 * One slot per bonus or anti-bonus symbol. poolFor fills each slot on first use.
	 */
	SpritePool[] bonusPools, antiBonusPools;
	/**
	 * Shared by power-up t for both the shuffle of empty cells and the colours of the new bricks.
	 */
	Random random = new Random();

	/** Every brick placed in this run, the destroyed ones included. */
	Vector<Brick> bricks;
	/** Released power-ups on their way down; each sprite's user data is the brick it came from. */
	Vector<c_2> fallingPowerUps;

	/**
	 * levelPack and level are set only outside a test run. levelLine stays null when the level
	 * could not be read.
	 */
	String levelPack;
	int level;
	String levelLine;
	boolean testRun;

	/**
	 * Game time in seconds, advanced only while the game is unpaused and running; levelFinished
	 * saves it as the score.
	 */
	float elapsedSeconds;
	/**
	 * Seconds left of power-ups b and z; a value of 0 or below means the power-up is inactive.
	 */
	float breakthroughSeconds;
	float unbreakableSeconds;
	/** Set once the level is won or lost; the game logic stops. */
	boolean finished;
	/** The brick the ball last bounced off, ignored while the ball still overlaps it. */
	private Brick lastHitBrick;

	/**
	 * Registered on the scene once, in the populate callback. Retries reuse this handler, because
	 * startLevel only resets state.
	 */
	final IUpdateHandler gameLoop = new IUpdateHandler() {
		@Override
		public void onUpdate(float pSecondsElapsed) {
			updateGame(pSecondsElapsed);
		}

		@Override
		public void reset() {
		}
	};

	/**
	 * The house ad of the unlock dialog: one of Constants.adImages, whose tap opens the matching
	 * link of the store given by R.integer.market (0 Play, 1 Amazon, else web).
	 */
	public static void setupAdLogo(final Activity activity, View view) {
		// The same index picks the image and the URL in each of the three URL arrays, so each of
		// them must be at least as long as adImages.
		final int index = new Random().nextInt(Constants.adImages.length);
		ImageView adLogo = (ImageView) view.findViewById(R.id.i_ad);
		adLogo.setImageResource(Constants.adImages[index]);
		adLogo.setVisibility(View.VISIBLE);
		adLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (activity.getResources().getInteger(R.integer.market)) {
					case 0:
						AboutActivity.openUrl(activity, Constants.adPlayStoreUrls[index]);
					break;
					case 1:
						AboutActivity.openUrl(activity, Constants.adAmazonUrls[index]);
					break;
					default:
						AboutActivity.openUrl(activity, Constants.adWebUrls[index]);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		InterstitialManager.getInstance(this);

		bricks = new Vector<Brick>();
		fallingPowerUps = new Vector<c_2>();
		bonusPools = new SpritePool[Constants.forwardSymbols.length];
		antiBonusPools = new SpritePool[Constants.reverseSymbols.length];

		// The editor sends the level line itself; the menu sends the pack and stores the level.
		levelLine = getIntent().getStringExtra("test.level");
		testRun = levelLine != null;
		if (!testRun) {
			levelPack = getIntent().getStringExtra("levelpack");
			// The key Prefs.setLastLevel writes.
			level = PreferenceManager.getDefaultSharedPreferences(this).getInt("lastLevel", 1);
			levelLine = new LevelManager().readLevel(this, levelPack, level);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		soundManager = SoundManager.getInstance(this);
	}

	@Override
	public synchronized void s() {
		super.s();
		MusicManager.pause();
	}

	@Override
	public synchronized void t() {
		super.t();
		MusicManager.play(this, 1);
	}

	@Override
	public c.a.c.e.c_2 e() {
		camera = new c.a.c.c.a_2(0, 0, 480, 800);
		return EngineOptionsHelper.createEngineOptions(camera);
	}

	@Override
	public void f(c.a.f.a_2.a_3 pOnCreateResourcesCallback) {
		// Textures and the 40-point font are loaded before the callback reports completion, so the
		// scene can be built with them.
		GameTextureManager.getInstance().loadTextures(this, l());
		FontManager.getInstance().loadFont(this, l(), 40f);
		pOnCreateResourcesCallback.a();
	}

	@Override
	public void a(c.a.f.a_2.b_2 pOnCreateSceneCallback) {
		scene = new c.a.d.f.e();
		pOnCreateSceneCallback.a(scene);
	}

	@Override
	public void b(c.a.d.f.e pScene, c.a.f.a_2.c_2 pOnPopulateSceneCallback) {
		GameTextureManager textures = GameTextureManager.getInstance();

		// Added first so everything else draws over it; the shake methods move this sprite.
		background = new c_2(0, 0, textures.getTexture(3), m());
		background.q0(0, 0);
		scene.b0(background);

		brickLayer = new c.a.d.a_2();
		scene.b0(brickLayer);

		// the wall of bonus i, one brick per column, shown while the ball may bounce off it
		wallSprites = new c_2[COLUMNS];
		for (int column = 0; column < COLUMNS; column++) {
			// Column c is centred at x 15 + 30c, for example column 15 at 465, so the 16 walls
			// span the whole 480-pixel width.
			wallSprites[column] = new c_2(CELL_WIDTH / 2 + column * CELL_WIDTH, WALL_Y, textures.getTexture(2), m());
			wallSprites[column].z0(false);
			scene.b0(wallSprites[column]);
		}

		paddle = new Paddle(240, 128, textures.getTexture(0), m());
		scene.b0(paddle);
		ball = new Ball(240, 128, textures.getTexture(1), m(), paddle, this);
		scene.b0(ball);

		// hearts, the extra brick and the score
		GameManager.getInstance().init(textures.getTexture(8), textures.getTexture(2), getResources().getColor(R.color.yellow), m(), scene);

		c_2 timer = new c_2(28, HUD_Y, textures.getTexture(18), m());
		timer.N(0.5f);
		scene.b0(timer);

		c_2 pauseButton = new c_2(448, HUD_Y, textures.getTexture(21), m()) {
			@Override
			public boolean B(c.a.e.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.h()) {
					playSound(2);
					pauseGame();
				}
				return true;
			}
		};
		pauseButton.N(0.75f);
		scene.S0(pauseButton);
		scene.b0(pauseButton);

		explosion = new c.a.d.h.a_2(-100, -100, textures.getExplosionTiles(), m());
		scene.b0(explosion);

		// The touch speed is read once, from the current player's settings, when the scene is
		// built.
		GameTouchListener touchListener = new GameTouchListener(Prefs.getSpeed(this, Prefs.getPlayerName(this)));
		touchListener.setEntities(paddle, ball);
		scene.X0(touchListener);

		// The pause menu gets its own background sprite, centred at the middle of the 480x800
		// camera.
		menuScene = GameMenuScene.create(this, camera, new c_2(240, 400, textures.getTexture(3), m()));

		scene.p0(gameLoop);
		// startLevel runs after the walls, paddle, ball and scene exist, because it resets or uses
		// all of them.
		startLevel();
		pOnPopulateSceneCallback.a();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the pause menu, and closes it again.
		if (keyCode == KeyEvent.KEYCODE_BACK && scene != null) {
			// A child scene means the pause menu is open; pauseGame is the method that sets it.
			if (scene.hasChildScene()) {
				resumeGame();
			} else {
				playSound(2);
				pauseGame();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// pause menu
	@Override
	public boolean a(c.a.d.f.g.a_2 pMenuScene, c.a.d.f.g.c.a_2 pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		playSound(2);
		String playerName = Prefs.getPlayerName(this);
		boolean on;
		// The cases map the IDs as 500 resume, 501 leave, 502 retry, and 503 to 505 toggle sound,
		// music and vibration, so these must match the IDs of the menu items.
		switch (pMenuItem.getID()) {
			case 500:
				resumeGame();
			break;
			case 503:
				on = !Prefs.isSoundOn(this, playerName);
				Prefs.setSound(this, on, playerName);
				soundManager.setSoundEnabled(on);
				pMenuItem.k(on ? 1f : 0.5f);
			break;
			case 504:
				on = !Prefs.isMusicOn(this, playerName);
				Prefs.setMusic(this, on, playerName);
				if (on) {
					MusicManager.play(this, 1);
				} else {
					MusicManager.pause();
				}
				pMenuItem.k(on ? 1f : 0.5f);
			break;
			case 505:
				on = !Prefs.isVibrateOn(this, playerName);
				Prefs.setVibrate(this, on, playerName);
				soundManager.setVibrationEnabled(on);
				pMenuItem.k(on ? 1f : 0.5f);
			break;
			case 502:
				// Resuming first clears the menu and unlocks GameManager, then startLevel rebuilds
				// the level from its line.
				resumeGame();
				startLevel();
			break;
			case 501:
				leaveGame();
			break;
		}
		return true;
	}

	void pauseGame() {
		// Ignored once the level has ended or while the menu is open, so the lock is never applied
		// twice.
		if (finished || scene.hasChildScene()) {
			return;
		}
		// updateGame checks isUnlocked, so this lock is what freezes the game logic.
		GameManager.getInstance().lock();
		scene.setChildScene(menuScene);
	}

	void resumeGame() {
		if (scene.hasChildScene()) {
			scene.clearChildScene();
			GameManager.getInstance().unlock();
		}
	}

	/**
	 * Lays out the level line (two characters a cell, row by row, "-" cells empty) and puts the
	 * ball, paddle, lives, score and time back at their start. Also used by retry.
	 */
	void startLevel() {
		// Old bricks first give back any hint sprite shown on them. Falling sprites are iterated
		// from a copy because recycleSprite removes them from fallingPowerUps.
		for (Brick brick : bricks) {
			if (brick.getPowerUp() != null) {
				recycleSprite(brick.getPowerUp(), false);
			}
			brick.e0();
		}
		bricks.clear();
		for (c_2 powerUp : new ArrayList<c_2>(fallingPowerUps)) {
			recycleSprite(powerUp, true);
		}

		// An unreadable level lays out no bricks, so the first frame counts 0 bricks left and
		// updateGame leaves the game.
		String line = levelLine == null ? "" : levelLine;
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				// Cell (row, column) starts at character 2 * (16 * row + column); for example, row
				// 1, column 2 starts at 36. A line that is too short leaves the remaining cells
				// empty.
				int start = (row * COLUMNS + column) * 2;
				if (start + 2 <= line.length() && line.charAt(start) != '-') {
					// Only the first character is tested for '-'; the whole two-character code
					// goes to Brick.
					addBrick(row, column, line.substring(start, start + 2));
				}
			}
		}

		paddle.reset();
		ball.reset();
		hideTopSprites();
		breakthroughSeconds = 0;
		unbreakableSeconds = 0;
		elapsedSeconds = 0;
		lastHitBrick = null;

		if (timeText != null) {
			timeText.e0();
		}
		// A new time text is made on every run and placed at (48, 728), just right of the timer
		// icon at x 28.
		timeText = new TimeText() {};
		timeText.X0("00:00");
		timeText.r0(0f);
		timeText.V(48, HUD_Y);
		scene.b0(timeText);

		GameManager.getInstance().reset();
		// finished is cleared last, once every piece is back at its start.
		finished = false;
	}

	private Brick addBrick(int row, int column, String definition) {
		// Row r sits at y 680 - 15r (row 15 at 455), and column c at x 15 + 30c.
		Brick brick = new Brick(CELL_WIDTH / 2 + column * CELL_WIDTH, GRID_TOP_Y - row * CELL_HEIGHT, GameTextureManager.getInstance().getTexture(2), m(), definition, this, column, row);
		bricks.add(brick);
		brickLayer.b0(brick);
		return brick;
	}

	/** The brick still standing in that cell, or null. */
	private Brick brickAt(int row, int column) {
		// Destroyed bricks stay in bricks, so the destroyed flag, not membership, decides whether
		// a cell is taken.
		for (Brick brick : bricks) {
			if (!brick.destroyed && brick.row == row && brick.column == column) {
				return brick;
			}
		}
		return null;
	}

	int bricksLeft() {
		int count = 0;
		for (Brick brick : bricks) {
			if (!brick.destroyed) {
				count++;
			}
		}
		return count;
	}

	/** One frame of game logic; nothing happens while paused or after the end. */
	void updateGame(float pSecondsElapsed) {
		if (finished || !GameManager.getInstance().isUnlocked()) {
			return;
		}
		elapsedSeconds += pSecondsElapsed;
		if (breakthroughSeconds > 0) {
			breakthroughSeconds -= pSecondsElapsed;
			// Runs only once, on the frame the counter crosses zero, to undo the ball change that
			// power-up b made.
			if (breakthroughSeconds <= 0) {
				ball.u0(c.a.g.f.b.a_2.g);
			}
		}
		if (unbreakableSeconds > 0) {
			unbreakableSeconds -= pSecondsElapsed;
		}

		// Contacts are checked only while the ball is launched, so a ball resting on the paddle
		// cannot hit bricks.
		if (ball.launched) {
			hitBricks();
		}
		moveFallingPowerUps(pSecondsElapsed);

		// finished is checked again because a caught d or y power-up may have ended the run in
		// this same frame.
		if (!finished && bricksLeft() == 0) {
			// a level that could not be read (null) is left, not won
			if (levelLine == null) {
				leaveGame();
			} else {
				levelFinished();
			}
		}
	}

	private void hitBricks() {
		// lastHitBrick is forgotten once the ball stops overlapping it, so a deep overlap cannot
		// bounce the ball back and forth on consecutive frames, yet a later contact with the same
		// brick still counts.
		if (lastHitBrick != null && (lastHitBrick.destroyed || !ball.d0(lastHitBrick))) {
			lastHitBrick = null;
		}
		for (Brick brick : bricks) {
			if (brick.destroyed || brick == lastHitBrick || !ball.d0(brick)) {
				continue;
			}
			playSound(0);
			// z overrides b: while bricks are unbreakable, the ball bounces even during
			// breakthrough.
			if (breakthroughSeconds > 0 && unbreakableSeconds <= 0) {
				// breakthrough: the ball passes through and destroys
				brick.destroy();
				releasePowerUp(brick);
				continue;
			}
			// Bounce off the side hit: the one the ball's centre is furthest past, relative to
			// the two sizes.
			float dx = (ball.x() - brick.x()) / (ball.a() + brick.a());
			float dy = (ball.Y() - brick.Y()) / (ball.b() + brick.b());
			// For example, dx 0.8 against dy -0.3 is taken as a side hit, and because dx is
			// positive the ball is sent right.
			if (Math.abs(dx) > Math.abs(dy)) {
				if (dx < 0) {
					ball.moveLeft();
				} else {
					ball.moveRight();
				}
			} else if (dy < 0) {
				ball.moveDown();
			} else {
				ball.moveUp();
			}
			lastHitBrick = brick;
			// The return means at most one brick bounces the ball per frame. Under z the brick is
			// not hit, and a power-up is released only when hit returns true.
			if (unbreakableSeconds <= 0 && brick.hit()) {
				releasePowerUp(brick);
			}
			return;
		}
	}

	/** A destroyed brick with a bonus or anti-bonus code drops that power-up. */
	private void releasePowerUp(Brick brick) {
		if (Constants.indexOfForwardSymbol(brick.getTypeCode()) != -1) {
			// Falling sprites are full size (scale 1); the hints that g places on bricks use 0.5.
			fallingPowerUps.add(obtainPowerUp(brick, 1f));
		}
	}

	private void moveFallingPowerUps(float pSecondsElapsed) {
		// A copy is iterated because catching or losing a sprite removes it from fallingPowerUps.
		// The finished check stops the loop as soon as a caught power-up has ended the level.
		for (c_2 powerUp : new ArrayList<c_2>(fallingPowerUps)) {
			if (finished) {
				return;
			}
			// The sprite falls 150 pixels a second, for example 2.5 pixels in a 1/60-second frame.
			powerUp.V(powerUp.x(), powerUp.Y() - POWER_UP_FALL_SPEED * pSecondsElapsed);
			if (powerUp.d0(paddle)) {
				Brick origin = (Brick) powerUp.i0();
				// The sprite is recycled before its effect runs, so a power-up that ends the level
				// leaves no caught sprite behind.
				recycleSprite(powerUp, true);
				applyPowerUp(origin);
			} else if (powerUp.Y() < -powerUp.b()) {
				recycleSprite(powerUp, true);
			}
		}
	}

	/** The paddle caught the power-up of that brick. */
	void applyPowerUp(Brick origin) {
		char code = origin.getTypeCode();
		// The same index serves both tables: isForwardSymbol chooses the bonus cases (a to i) or
		// the anti-bonus cases (z to t).
		int index = Constants.indexOfForwardSymbol(code);
		String playerName = Prefs.getPlayerName(this);
		if (Constants.isForwardSymbol(code)) {
			switch (index) {
				case 0:
					// a: bomb, blows up the bricks around the one it came from
					playSound(1);
					explosion.g();
					explosion.X0();
					explosion.V(origin.x(), origin.Y());
					explosion.W0(50L, false, new ExplosionListener());
					for (Brick brick : bricks) {
						// Clears the 3x3 block around the origin brick; for example, origin row 4,
						// column 7 covers rows 3 to 5 and columns 6 to 8. Bricks it destroys can
						// drop their own power-ups.
						if (!brick.destroyed && Math.abs(brick.row - origin.row) <= 1 && Math.abs(brick.column - origin.column) <= 1) {
							brick.destroy();
							releasePowerUp(brick);
						}
					}
				break;
				case 1:
					// b: breakthrough
					playSound(12);
					breakthroughSeconds = TIMED_POWER_UP_SECONDS;
					ball.t0(getResources().getColor(R.color.red));
				break;
				case 2:
					// c: credits
					playSound(4);
					// Credits are written at once and kept even if the level is then lost.
					Prefs.setCredits(this, playerName, Prefs.getCredits(this, playerName) + POWER_UP_CREDITS);
				break;
				case 3:
					// d: exit level
					levelFinished();
				break;
				case 4:
					// e: life
					playSound(3);
					GameManager.getInstance().addLife();
				break;
				case 5:
					// f: longer paddle
					playSound(9);
					paddle.grow();
				break;
				case 6:
					// g: show the power-ups hidden in bricks
					playSound(7);
					for (Brick brick : bricks) {
						if (!brick.destroyed && brick.getPowerUp() == null && Constants.indexOfForwardSymbol(brick.getTypeCode()) != -1) {
							// Hints go only on standing bricks that would drop a power-up and do
							// not already show one; startLevel recycles them.
							brick.setPowerUp(obtainPowerUp(brick, 0.5f));
						}
					}
				break;
				case 7:
					// h: slower ball
					playSound(6);
					ball.speed = SLOW_BALL_SPEED;
				break;
				case 8:
					// i: wall under the paddle
					playSound(13);
					// hideTopSprites hides the walls again when the ball is lost or a level
					// starts.
					ball.nearPaddleLine = true;
					for (c_2 wall : wallSprites) {
						wall.z0(true);
					}
				break;
			}
		} else {
			switch (index) {
				case 0:
					// z: unbreakable bricks
					playSound(13);
					unbreakableSeconds = TIMED_POWER_UP_SECONDS;
				break;
				case 1:
					// y: life loss
					playSound(16);
					// When loseLife returns true, the game ends here, just as in resetBall.
					if (GameManager.getInstance().loseLife()) {
						gameOver();
					}
				break;
				case 2:
					// x: faster ball
					playSound(5);
					ball.speed = FAST_BALL_SPEED;
				break;
				case 3:
					// w: shorter paddle
					playSound(10);
					paddle.shrink();
				break;
				case 4:
					// v: flipped controls
					playSound(14);
					paddle.locked = true;
				break;
				case 5:
					// u: credits lost
					playSound(4);
					// Clamped at 0; for example, 30 credits become 0, not -20.
					Prefs.setCredits(this, playerName, Math.max(0, Prefs.getCredits(this, playerName) - POWER_UP_CREDITS));
				break;
				case 6:
					// t: random bricks in empty cells
					playSound(15);
					List<Integer> emptyCells = new ArrayList<Integer>();
					// Cells are numbered 0 to 255; cell 37 is row 2, column 5.
					for (int cell = 0; cell < ROWS * COLUMNS; cell++) {
						if (brickAt(cell / COLUMNS, cell % COLUMNS) == null) {
							emptyCells.add(cell);
						}
					}
					// Taking the first five cells after a shuffle picks five distinct cells; with
					// fewer empty cells, all of them are filled.
					Collections.shuffle(emptyCells, random);
					for (int i = 0; i < RANDOM_BRICKS && i < emptyCells.size(); i++) {
						int cell = emptyCells.get(i);
						// Each new brick gets code "0+" and a random colour index.
						addBrick(cell / COLUMNS, cell % COLUMNS, "0+").reset(random.nextInt(Brick.colors.length));
					}
				break;
			}
		}
	}

	/** A power-up sprite from the pool of the brick's code, placed on the brick. */
	private c_2 obtainPowerUp(Brick brick, float scale) {
		c_2 sprite = poolFor(brick.getTypeCode()).obtainSprite(brick.x(), brick.Y(), scale);
		sprite.y0(brick);
		scene.b0(sprite);
		return sprite;
	}

	private SpritePool poolFor(char code) {
		// The index is computed once and used for whichever array isForwardSymbol selects.
		int index = Constants.indexOfForwardSymbol(code);
		if (Constants.isForwardSymbol(code)) {
			if (bonusPools[index] == null) {
				bonusPools[index] = new SpritePool(GameTextureManager.getInstance().getTexture(GameTextureManager.bonusIndices[index]), m());
			}
			return bonusPools[index];
		}
		if (antiBonusPools[index] == null) {
			antiBonusPools[index] = new SpritePool(GameTextureManager.getInstance().getTexture(GameTextureManager.antibonusIndices[index]), m());
		}
		return antiBonusPools[index];
	}

	/**
	 * Gives a power-up sprite back to its pool, which detaches it; falling tells whether it is a
	 * released one (else it is shown on its brick).
	 */
	public void recycleSprite(c_2 sprite, boolean falling) {
		if (falling) {
			fallingPowerUps.remove(sprite);
		}
		// The pool is found from the sprite's origin brick, so every sprite recycled here must
		// come from obtainPowerUp.
		poolFor(((Brick) sprite.i0()).getTypeCode()).g(sprite);
	}

	private void levelFinished() {
		finished = true;
		playSound(8);
		if (!testRun) {
			String playerName = Prefs.getPlayerName(this);
			// The time is the score (lower is better); 0 would mean "not played" to DB.
			int seconds = Math.max(1, (int) elapsedSeconds);
			// For example, 75 seconds rates 2 and 130 rates 1. The cast drops fractions, so 60.9
			// seconds still rates 3.
			int rating = seconds <= RATING_3_SECONDS ? 3 : (seconds <= RATING_2_SECONDS ? 2 : 1);
			DB.updateLevelScore(this, new LevelStat(playerName, levelPack, level, 0, rating, seconds));
			// a row for the next level opens it in the level grid
			DB.updateLevelScore(this, new LevelStat(playerName, levelPack, level + 1, 0, 0, 0));
			// GameManager's score is added to the player's credits, on top of any c or u changes
			// made during play.
			Prefs.setCredits(this, playerName, Prefs.getCredits(this, playerName) + GameManager.getScore());
		}
		leaveGame();
	}

	private void gameOver() {
		finished = true;
		playSound(11);
		leaveGame();
	}

	/** Back to the menu (a test run goes back to the editor), unloading the game textures. */
	void leaveGame() {
		finished = true;
		// Textures are unloaded on every exit. A test run only finishes, which returns to the
		// activity that started it.
		GameTextureManager.getInstance().unloadTextures();
		if (!testRun) {
			startActivity(new Intent(this, MenuActivity.class));
		}
		finish();
	}

	public void playSound(int soundId) {
		soundManager.playSound(soundId);
	}

	/** The ball fell out: a life is lost and the ball and paddle go back; the last life ends the game. */
	public void resetBall() {
		if (finished) {
			return;
		}
		// Both timed power-ups are cancelled along with the lost ball.
		breakthroughSeconds = 0;
		unbreakableSeconds = 0;
		paddle.reset();
		ball.reset();
		hideTopSprites();
		if (GameManager.getInstance().loseLife()) {
			gameOver();
		} else {
			playSound(16);
		}
	}

	/** The wall of bonus i was used up. */
	public void hideTopSprites() {
		for (c_2 wall : wallSprites) {
			wall.z0(false);
		}
	}

	public void shakeLeftWall() {
		shake(-SHAKE, 0);
	}

	public void shakeRightWall() {
		shake(SHAKE, 0);
	}

	public void shakeTopWall() {
		shake(0, SHAKE);
	}

	// the background jolts toward the side the ball bounced off, and back
	private void shake(float dx, float dy) {
		// The jolt has two 0.05-second moves, out by (dx, dy) and back to 0; for example, the left
		// wall moves it 6 pixels left and back.
		background.D();
		background.J(new c.a.d.d.o(new c.a.d.d.i(0.05f, 0, 0, dx, dy), new c.a.d.d.i(0.05f, dx, dy, 0, 0)));
	}
}
