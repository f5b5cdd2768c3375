/*
 * Drives GameActivity on a host JVM through whole rounds of play. This covers launching and
 * bouncing the ball, each power-up, losing lives, and finishing levels with their stored ratings
 * and credits. It also covers the pause menu, the editor's test run and the music track. Levels
 * come either through the editor's Test action as a single line, or from a downloaded pack file on
 * external storage with the level number stored in Prefs, as the menu does. Helpers build
 * 512-character level lines, put the ball on a brick for one logic step, and read played sounds
 * from the SoundManager's SoundPool.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Map;
import java.util.Vector;

import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.entities.Ball;
import sk.dorvaro.smashnbreak.entities.Brick;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelStat;
import sk.dorvaro.smashnbreak.managers.GameManager;
import sk.dorvaro.smashnbreak.managers.sound.MusicManager;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;

/** GameActivity plays a level (480x800 scene, y upward; cell (row, col) at x 15 + 30 col, y 680 - 15 row). */
public class GameTest extends HostTestBase {
	private static final String P = "tester";
	/**
	 * A downloaded pack's file name: name, player, date, level count and Downloaded, the form
	 * OpenDownloadedLevelPackListener builds.
	 */
	private static final String PACK = "mine." + P + ".2024-05-01.4.Downloaded";

	@Before
	public void player() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("player_", P).commit();
		Prefs.setMusic(app, false, P);
		sounds().clearPlayed();
	}

	@Test
	public void touchLaunchesBallAtPlayerSpeedAndItBouncesOffWallAndPaddle() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(P + "speed", 2).commit(); // hard: 800 px/s
		GameActivity g = editorRun(level("0 0 1+"));
		Ball ball = g.ball;
		touch(g, TouchEvent.ACTION_DOWN, 100, 500);
		idle(200);
		// Touch down alone does not launch the ball; the release does.
		assertFalse(ball.launched);
		double aimX = 20 - 16 - ball.x(), aimY = 400 - 16 - ball.Y(); // the touch less half the ball, from the ball
		touch(g, TouchEvent.ACTION_UP, 20, 400);
		assertTrue(ball.launched);
		idle(100);
		float x1 = ball.x(), y1 = ball.Y();
		idle(99);
		float dx = ball.x() - x1, dy = ball.Y() - y1, d = (float) Math.hypot(dx, dy);
		assertEquals(800 * 0.099f, d, 4);
		assertEquals(aimX / Math.hypot(aimX, aimY), dx / d, 0.02);
		float top = 0, low = 800, left = 480;
		// 75 steps of 33 ms each; on every step the paddle is moved to the ball's x() at height
		// 100.
		for (int t = 0; t < 75; t++) { // 2.5 s, the paddle following the ball
			touch(g, TouchEvent.ACTION_MOVE, ball.x(), 100);
			idle(33);
			left = Math.min(left, ball.x());
			top = Math.max(top, ball.Y());
			// low is tracked only once the ball has been above 790, so it records the descent.
			low = top > 790 ? Math.min(low, ball.Y()) : low;
		}
		assertTrue(left < 0 && top > 790);
		assertTrue(sounds().wasResourcePlayed(R.raw.sfx_bounce_wall));
		assertTrue(low < 170);
		assertTrue(ball.Y() > low + 200 && ball.x() > 0); // back up off the paddle, in from the left wall
		assertTrue(sounds().wasResourcePlayed(R.raw.sfx_paddle_bounce));
		assertEquals(5, GameManager.getLives());
	}

	@Test
	public void everyPowerUpCaughtAppliesItsEffectAndSound() {
		String codes = "abcdefghizyxwvut";
		// sound[i] is the sound expected for codes.charAt(i).
		int[] sound = {R.raw.sfx_explosion, R.raw.bonus_breakthrough, R.raw.bonus_coin, R.raw.sfx_level_finish, R.raw.bonus_heart,
				R.raw.bonus_longer, R.raw.bonus_eye, R.raw.bonus_slow, R.raw.bonus_wall, R.raw.bonus_wall, R.raw.sfx_life_lost,
				R.raw.bonus_speedup, R.raw.bonus_shorter, R.raw.bonus_invert, R.raw.bonus_coin, R.raw.bonus_bricks};
		for (int i = 0; i < codes.length(); i++) {
			char code = codes.charAt(i);
			// Credits are reset to 100 for each code, so that the +50 of c and the -50 of u can be
			// told apart.
			Prefs.setCredits(app, P, 100);
			GameActivity g = editorRun(level("3 7 1+", "4 6 1+", "4 7 1+", "4 8 1+", "5 7 1" + code, "0 0 1c"));
			GameManager.getInstance().loseLife(); // 4 lives, so a life can be added
			tap(g, 256, 500);
			Brick origin = brick(g, 5, 7);
			for (int hit = 0; hit < 2 && !origin.destroyed; hit++) { // "1z" is a two-hit special brick
				hit(g, origin);
			}
			assertTrue(origin.destroyed);
			assertEquals(1, g.fallingPowerUps.size());
			sounds().clearPlayed();
			// At most 50 steps of 0.1 s; the loop ends as soon as the drop is caught.
			for (int t = 0; t < 50 && !g.fallingPowerUps.isEmpty(); t++) {
				g.updateGame(0.1f); // falls 15 px a step onto the paddle
			}
			String m = "power-up " + code;
			assertTrue(m, g.fallingPowerUps.isEmpty());
			assertTrue(m, sounds().wasResourcePlayed(sound[i]));
			// The origin brick scores 1; code a also breaks the three bricks of row 4, for a score
			// of 4.
			assertEquals(m, code == 'a' ? 4 : 1, GameManager.getScore());
			assertEquals(m, code == 'c' ? 150 : code == 'u' ? 50 : 100, Prefs.getCredits(app, P));
			// Lives start at 4 here, so e gives 5 and y takes one away, leaving 3.
			assertEquals(m, code == 'e' ? 5 : code == 'y' ? 3 : 4, GameManager.getLives());
			assertEquals(m, code == 'd', g.finished && g.isFinishing());
			assertEquals(m, code == 'b' ? 10 : 0, g.breakthroughSeconds, 0);
			assertEquals(m, code == 'z' ? 10 : 0, g.unbreakableSeconds, 0);
			assertEquals(m, code == 'f' ? 1.15f : code == 'w' ? 0.85f : 1, g.paddle.currentScale, 0);
			assertEquals(m, code == 'h' ? 0.7f : code == 'x' ? 1.4f : 1, g.ball.speed, 0);
			assertEquals(m, code == 'i', g.ball.nearPaddleLine && g.wallSprites[0].j0());
			assertEquals(m, code == 'v', g.paddle.locked);
			assertEquals(m, code == 'g', brick(g, 0, 0).getPowerUp() != null);
			// The level has six bricks; code t adds five more.
			assertEquals(m, code == 't' ? 11 : 6, g.bricks.size());
			assertEquals(m, code == 'a', brick(g, 4, 6).destroyed && brick(g, 4, 7).destroyed && brick(g, 4, 8).destroyed);
			assertFalse(m, brick(g, 3, 7).destroyed);
		}
	}

	@Test
	public void lostBallCostsALifeAndTheLastEndsTheGame() throws Exception {
		GameActivity g = packRun(1, level("0 0 1+"));
		for (int life = 4; life >= 0; life--) {
			tap(g, 256, 500); // straight up; it comes down at x 256
			idle(100);
			touch(g, TouchEvent.ACTION_MOVE, 440, 100); // the paddle is elsewhere
			idle(3000);
			assertEquals(life, GameManager.getLives());
			assertEquals(life == 0, g.finished);
			assertFalse(g.ball.launched);
			// After each loss the ball is held again and the paddle is back at 240.
			assertEquals(240, g.paddle.x(), 0);
			assertEquals(String.format("00:%02d", (int) g.elapsedSeconds), g.timeText.getText()); // the clock, 3 s more each life
			if (life == 4) {
				assertTrue(sounds().wasResourcePlayed(R.raw.sfx_life_lost));
				assertFalse(sounds().wasResourcePlayed(R.raw.sfx_game_over));
			}
		}
		assertTrue(sounds().wasResourcePlayed(R.raw.sfx_game_over));
		assertTrue(g.isFinishing());
		assertEquals(MenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DB.loadLevelStats(app, P, PACK).isEmpty());
	}

	@Test
	public void brokenBrickScoresAndTheLastWinsTheLevel() throws Exception {
		Prefs.setCredits(app, P, 100);
		GameActivity g = packRun(1, level("2 8 1+"), level("0 0 1+"));
		tap(g, 256, 500); // straight up at x 256
		idle(1500);
		assertTrue(g.bricks.get(0).destroyed);
		assertEquals(1, GameManager.getScore());
		float y = g.ball.Y();
		idle(100);
		assertTrue(g.ball.Y() < y); // bounced off it
		assertTrue(sounds().wasResourcePlayed(R.raw.sfx_bounce));
		assertTrue(g.finished);
		assertTrue(sounds().wasResourcePlayed(R.raw.sfx_level_finish));
		Vector<?> stats = DB.loadLevelStats(app, P, PACK);
		assertEquals(2, stats.size());
		assertStat(stats.get(0), 1, 3, 1); // under a second counts as one
		// Finishing level 1 writes an all-zero row for level 2, the same unlock row that
		// UnlockLevelListener writes.
		assertStat(stats.get(1), 2, 0, 0);
		assertEquals(101, Prefs.getCredits(app, P));
		assertTrue(g.isFinishing());
		assertEquals(MenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bricksTakeOneMoreHitEveryFourColours() {
		GameActivity g = editorRun(level("0 0 3+", "0 2 4+", "0 4 9+"));
		tap(g, 256, 500);
		for (int i = 0; i < 3; i++) {
			Brick brick = brick(g, 0, 2 * i);
			for (int hit = 0; hit <= i; hit++) { // colours 3, 4 and 9: 1, 2 and 3 hits
				assertFalse(brick.destroyed);
				hit(g, brick);
			}
			assertTrue(brick.destroyed);
		}
	}

	@Test
	public void downloadedPackWithoutStorageGoesBackUnplayed() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		GameActivity g = start(PACK, 1);
		assertNull(g.levelLine);
		idle(100);
		assertTrue(g.isFinishing());
		assertEquals(MenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DB.loadLevelStats(app, P, PACK).isEmpty());
	}

	@Test
	public void ratingIsThreeWithinAMinuteTwoWithinTwoMinutesElseOne() throws Exception {
		float[] seconds = {60.5f, 61.5f, 120.5f, 121.5f}; // whole seconds count
		String one = level("2 7 1+");
		for (int lvl = 1; lvl <= 4; lvl++) {
			GameActivity g = packRun(lvl, one, one, one, one);
			tap(g, 256, 500);
			g.elapsedSeconds = seconds[lvl - 1];
			hit(g, brick(g, 2, 7));
			assertTrue(g.finished);
		}
		Vector<?> stats = DB.loadLevelStats(app, P, PACK);
		assertStat(stats.get(0), 1, 3, 60);
		assertStat(stats.get(1), 2, 2, 61);
		assertStat(stats.get(2), 3, 2, 120);
		assertStat(stats.get(3), 4, 1, 121);
	}

	@Test
	public void pauseMenuResumesTogglesRetriesAndGoesBackToMenu() throws Exception {
		GameActivity g = start("04.caca_express_by_Lee", 1); // a bundled pack
		assertEquals(new BufferedReader(new InputStreamReader(app.getAssets().open("levels/04.caca_express_by_Lee"))).lines().skip(1).findFirst().get(), g.levelLine);
		int all = g.bricksLeft();
		tap(g, 256, 500);
		idle(1200);
		assertTrue(g.bricksLeft() < all);
		tap(g, 448, 728);
		assertEquals(g.menuScene, g.scene.getChildScene());
		float elapsed = g.elapsedSeconds, y = g.ball.Y();
		idle(500);
		assertEquals(elapsed, g.elapsedSeconds, 0);
		assertEquals(y, g.ball.Y(), 0);
		assertEquals(0.5f, g.menuScene.b1(2).getShape().g0(), 0); // music is off

		for (int i = 1; i <= 3; i++) { // 503 sound, 504 music, 505 vibration
			tapItem(g, i);
			boolean on = i == 1 ? Prefs.isSoundOn(app, P) : i == 2 ? Prefs.isMusicOn(app, P) : Prefs.isVibrateOn(app, P);
			assertEquals(i == 2, on);
			// Each item's g0() reads 1 when its setting is on and 0.5 when it is off.
			assertEquals(on ? 1f : 0.5f, g.menuScene.b1(i).getShape().g0(), 0);
		}

		tapItem(g, 0); // 500
		assertFalse(g.scene.hasChildScene());
		idle(100);
		assertTrue(g.elapsedSeconds > elapsed);

		g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(g.menuScene, g.scene.getChildScene());
		tapItem(g, 4); // 502
		assertFalse(g.scene.hasChildScene());
		// Retry resets the clock, holds the ball, restores every brick and zeroes the score,
		// without starting another activity.
		assertEquals(0, g.elapsedSeconds, 0);
		assertFalse(g.ball.launched);
		assertEquals(all, g.bricksLeft());
		assertEquals(0, GameManager.getScore());
		assertNull(shadowOf(g).getNextStartedActivity());

		g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tapItem(g, 5); // 501
		assertTrue(g.isFinishing());
		assertEquals(MenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editorTestActionPlaysTheSentLineAndJustFinishes() {
		String line = level("2 8 3c");
		GameActivity g = editorRun(line);
		assertTrue(g.testRun);
		assertEquals(line, g.levelLine);
		assertEquals(1, g.bricks.size());
		Brick brick = g.bricks.get(0);
		assertEquals(255, brick.x(), 0);
		assertEquals(650, brick.Y(), 0);
		assertEquals('c', brick.getTypeCode());
		assertEquals(3, brick.getColorIndex());
		tap(g, 256, 500); // straight up at it
		idle(1500);
		assertEquals(0, g.bricksLeft());
		assertTrue(g.finished);
		assertTrue(g.isFinishing());
		assertNull(shadowOf(g).getNextStartedActivity());
		assertTrue(DB.loadLevelStats(app, P, null).isEmpty());
	}

	@Test
	public void musicTrackOnePlaysWhilePlayingAndPausesWithTheActivity() {
		Prefs.setMusic(app, true, P);
		// players and currentTrack are static, so they are reset here to keep earlier tests from
		// leaving a player behind.
		Map<Integer, MediaPlayer> players = ReflectionHelpers.getStaticField(MusicManager.class, "players");
		players.clear();
		ReflectionHelpers.setStaticField(MusicManager.class, "currentTrack", -1);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null); // the player cannot be made
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class,
				new Intent(app, GameActivity.class).putExtra("test.level", level("0 0 1+"))).setup();
		c.pause();
		setUpHost(); // playable again: the next resume makes it
		c.resume();
		assertTrue(players.get(1).isPlaying());
		c.pause();
		assertFalse(players.get(1).isPlaying());
		c.resume();
		assertTrue(players.get(1).isPlaying());
	}

	/** The editor's test intent, resolved through the manifest. */
	private GameActivity editorRun(String line) {
		// The Test action is resolved through the manifest and checked to land on GameActivity
		// before the explicit class is set.
		Intent intent = new Intent("sk.dorvaro.smashnbreak.Test").putExtra("test.level", line);
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		assertEquals(GameActivity.class.getName(), name);
		return Robolectric.buildActivity(GameActivity.class, intent.setClassName(app, name)).setup().get();
	}

	/** Level lvl of a downloaded pack holding these levels. */
	private GameActivity packRun(int lvl, String... levels) throws Exception {
		// The file goes where OpenDownloadedLevelPackListener reads downloaded packs.
		File file = new File(Environment.getExternalStorageDirectory(), "SmashnBreak/Downloaded/" + PACK);
		file.getParentFile().mkdirs();
		// A header line and then one line per level, so level lvl is line lvl of the file.
		Files.writeString(file.toPath(), "mine;bob;2024-05-01;1\n" + String.join("\n", levels) + "\n");
		return start(PACK, lvl);
	}

	/** The menu's intent: the pack as extra, the level stored in the preferences. */
	private GameActivity start(String pack, int lvl) {
		// The level comes from Prefs, not from the intent, so it must be stored before the
		// activity is built.
		Prefs.setLastLevel(app, lvl);
		return Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class).putExtra("levelpack", pack)).setup().get();
	}

	/** A 512-character level line: cells "row col code", the rest empty. */
	private static String level(String... cells) {
		char[] line = "--".repeat(256).toCharArray();
		for (String cell : cells) {
			String[] p = cell.split(" ");
			// Sixteen cells per row and two characters per cell, so "5 7 1a" lands at (5 * 16 + 7)
			// * 2 = 174 and at 175.
			int at = (Integer.parseInt(p[0]) * 16 + Integer.parseInt(p[1])) * 2;
			line[at] = p[2].charAt(0);
			line[at + 1] = p[2].charAt(1);
		}
		return new String(line);
	}

	/** The ball reaches the brick from below in one frame of the game's logic, then moves off it. */
	private static void hit(GameActivity g, Brick brick) {
		g.ball.V(brick.x(), brick.Y() - 22);
		g.updateGame(0.01f);
		g.ball.V(240, 300);
		g.updateGame(0);
	}

	private static Brick brick(GameActivity g, int row, int column) {
		for (Brick b : g.bricks) {
			if (b.row == row && b.column == column) {
				return b;
			}
		}
		// Fails the test when no brick sits at that cell, including cells left empty in the level
		// line.
		throw new AssertionError("no brick " + row + " " + column);
	}

	private static void tapItem(GameActivity g, int index) {
		// Taps at the x() and Y() of the item's shape.
		c.a.d.g.b_2 item = g.menuScene.b1(index).getShape();
		tap(g, item.x(), item.Y());
	}

	private static void assertStat(Object row, int level, int rating, int score) {
		LevelStat stat = (LevelStat) row;
		assertEquals(level, stat.level);
		assertEquals(rating, stat.rating);
		assertEquals(score, stat.score);
	}

	private ShadowSoundPool sounds() {
		// Reads the SoundManager's private soundPool field by reflection, so the Robolectric
		// shadow can report which sounds were played.
		return shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(app), "soundPool"));
	}
}
