/*
 * Runs a level editor on AndEngine. It builds a 16 by 16 grid of Brick objects from a stored level
 * line, a column of tab buttons at x 740, and one row of items that shows colour swatches, bonus
 * icons, anti-bonus icons or tool buttons. onSceneTouchEvent switches tabs through selectTab and
 * records the chosen colour or bonus in static fields. It forwards tool taps to onButtonTap, which
 * passes the bricks vector to LoadTool, SaveTool and CopyPasteTool. While a helper panel is open,
 * helperOpen sends every touch to that panel instead. The level pack and number are read from
 * default SharedPreferences in onCreate and written back in s().
 */
package sk.dorvaro.smashnbreak;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Vector;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.entities.Brick;
import sk.dorvaro.smashnbreak.entities.SpritePool;
import sk.dorvaro.smashnbreak.entities.helpers.AntiBonusesHelper;
import sk.dorvaro.smashnbreak.entities.helpers.BonusesHelper;
import sk.dorvaro.smashnbreak.entities.helpers.ColorHelper;
import sk.dorvaro.smashnbreak.entities.helpers.ToolsHelper;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.CustomToast;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.sound.MusicManager;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;
import sk.dorvaro.smashnbreak.managers.textures.EditorTextureManager;
import sk.dorvaro.smashnbreak.tools.CopyPasteTool;
import sk.dorvaro.smashnbreak.tools.LoadTool;
import sk.dorvaro.smashnbreak.tools.SaveTool;

public class EditorActivity extends BaseGameActivity implements
		IOnSceneTouchListener {
	
	/**
	 * Spacing shared by the item row and the tab column. Items sit at x = 37 + 74·i, and the tab
	 * buttons sit at y 406, 332, 258, 184 and 110, each 74 apart.
	 */
	private static final int STEP = 74;

	/**
	 * Kept between 1 and 84 by the previous and next buttons; 84 also appears in the "max levels"
	 * toast.
	 */
	int levelNumber;
	/**
	 * Read in onCreate under the key playerName + "levelpack_" and used with the player name by
	 * every load and save call.
	 */
	String levelPack;

	SoundManager soundManager;

	c.a.c.c.a_2 camera;
	Scene scene;
	/**
	 * bricks holds the 256 Brick objects in row-major order from onPopulateScene. colorSwatches
	 * holds one sprite per entry of Brick.colors.
	 */
	Vector bricks, colorSwatches;
	c.a.d.h.a_2 explosion;
	Sprite selector;
	Sprite toolIndicator;
	Sprite colorTabButton, toolTabButton, bonusTabButton, antiBonusTabButton, helperToggleButton;
	Sprite eraserButton;
	Text levelNumberText;

	/**
	 * These fields are static so that the static highlightBrick can read selectedColor and
	 * selectedBricks without an instance. onCreate resets selectedColorIndex, currentTab,
	 * helperOpen and sceneTouchEnabled, but not the two bonus indices.
	 */
	public static int selectedColorIndex = 0;
	public static int selectedColor;
	public static int selectedBonusIndex = 0;
	public static int selectedAntiBonusIndex = 0;
	/**
	 * 0 means no tab yet; 1 is the palette, 2 bonuses, 3 tools, 4 anti-bonuses.
	 */
	public static int currentTab;
	Vector toolItems, bonusItems, antiBonusItems;
	/**
	 * Filled by highlightBrick without duplicates and emptied by onSceneTouchEvent.
	 */
	public static Vector selectedBricks = new Vector();
	/**
	 * While true, onSceneTouchEvent ignores the editor and only checks the open helper's close
	 * button and panel.
	 */
	public static boolean helperOpen = false;
	public static boolean sceneTouchEnabled = false;

	/**
	 * One pool per entry of Constants.forwardSymbols and reverseSymbols, created lazily by
	 * obtainPooledSprite.
	 */
	public SpritePool[] bonusSpritePools, antiBonusSpritePools;
	
	private ToolsHelper toolsHelper;
	private BonusesHelper bonusesHelper;
	private AntiBonusesHelper antiBonusesHelper;
	private ColorHelper colorHelper;

	/**
	 * Hides whatever belongs to the old tab, then shows the new one; selecting the current tab
	 * does nothing. For example, going from 1 to 2 slides the colours to y -37, shows the level
	 * number and hides the selector, then slides the bonus icons in and puts the selector on
	 * selectedBonusIndex.
	 */
	private void selectTab(int which) {
		if (currentTab == which)
			return;

		// hide the current row
		switch (currentTab) {
		case 1:
			slideColorRow(-37);
			showLevelNumber();
			hideSelector();
			break;
		case 2:
			slideBonusRow(true);
			hideSelector();
			break;
		case 3:
			slideToolRow(800);
			break;
		case 4:
			slideAntiBonusRow(true);
			hideSelector();
			break;
		// Reached when currentTab is 0, as after onCreate. No row is known to be visible, so all
		// four are sent to their hidden positions and the selector is shown at slot 0.
		default:
			// The tools row hides by moving to y = 800; any other target in slideToolRow counts as
			// showing it.
			slideToolRow(800);
			slideColorRow(-37);
			slideBonusRow(true);
			slideAntiBonusRow(true);
			showSelectorAt(0);
		}

		currentTab = which;
		switch (currentTab) {
		case 1:
			slideColorRow(37);
			showSelectorAt(selectedColorIndex);
			// The palette tab passes 0 here and every other tab calls showLevelNumber, which
			// passes 1. levelNumberText sits at (765, 37), the same spot as eraserButton, which
			// slideColorRow fades in for this tab.
			levelNumberText.k(0);
			break;
		case 2:
			slideBonusRow(false);
			showSelectorAt(selectedBonusIndex);
			showLevelNumber();
			break;
		case 3:
			showLevelNumber();
			slideToolRow(37);
			break;
		case 4:
			slideAntiBonusRow(false);
			showSelectorAt(selectedAntiBonusIndex);
			showLevelNumber();
			break;
		}

	}

	/**
	 * Plays sound 2, runs a 0.15 s shrink to 0.8 and a grow back on the tapped sprite, then acts
	 * on its tag. Tags that match no case only get the sound and the scale.
	 */
	private void onButtonTap(Sprite button) {
		soundManager.playSound(2);
		button.D();
		button.J(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 0.8f), new ScaleModifier(0.15f, 0.8f, 1f)));
		// Tags 9 to 15, 32, 33 and 901 select the actions; helperToggleButton receives 901 through
		// x0 in onPopulateScene.
		switch (button.getTag()) {

		// next level
		case 9:
			// At 84 the number stays put and message 306 shows the limit as a toast instead.
			if (levelNumber < 84) {
				levelNumber++;
				levelNumberText.X0(String.format("%03d", levelNumber));
				// The level is reloaded into the existing bricks vector; no bricks are created or
				// added to the scene here.
				LoadTool.loadLevel(bricks, levelNumber, Prefs.getPlayerName(this), levelPack);
			} else {
				postMessage(306);
			}
			break;

		// previous level
		case 10:
			// Going below level 1 is ignored without a message.
			if (levelNumber > 1) {
				levelNumber--;
				levelNumberText.X0(String.format("%03d", levelNumber));
				LoadTool.loadLevel(bricks, levelNumber, Prefs.getPlayerName(this), levelPack);
			}
			break;

		// load
		case 12:
			LoadTool.loadLevel(bricks, levelNumber, Prefs.getPlayerName(this), levelPack);
			break;

		// save
		case 11:
			// The "saved" toast only appears when saveLevel returns true.
			if (SaveTool.saveLevel(bricks, levelNumber, Prefs.getPlayerName(this), levelPack))
				postMessage(301);
			break;

		// copy
		case 32:
			CopyPasteTool.copy(bricks, this);
			break;

		// paste
		case 33:
			CopyPasteTool.paste(bricks, this);
			break;

		// test the level
		case 15:
			// The current grid goes to the activity for this action as a serialized string under
			// "test.level". The editor is not finished, so it is still there when the test ends.
			Intent testingIntent = new Intent("sk.dorvaro.smashnbreak.Test");
			testingIntent.putExtra("test.level", SaveTool.serializeBricks(bricks));
			startActivity(testingIntent);
			break;

		// fill all bricks with the selected color
		case 13:
			// Paints every brick with selectedColor and selectedColorIndex and restarts its
			// glowEffect.
			Iterator it = bricks.iterator();
			while (it.hasNext()) {
				Brick b = (Brick) it.next();
				b.N(0.5f);
				b.t0(selectedColor);
				b.setColorIndex(selectedColorIndex);
				b.D();
				b.glowEffect.g();
				b.J(b.glowEffect);
				// Clearing destroyed revives bricks that were removed, so "fill" also restores an
				// empty grid.
				b.destroyed = false;
			}
			break;

		// remove all bricks
		case 14:
			Brick b;
			// Each brick's fade lasts 0.002 s longer than the one before. The first takes 0.1 s
			// and the 256th takes 0.1 + 255 · 0.002 = 0.61 s, so the grid disappears in a wave.
			float dur = 0.1f;
			it = bricks.iterator();
			while (it.hasNext()) {
				b = (Brick) it.next();
				b.D();
				b.J(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(dur, 1, 0), new ScaleModifier(dur, 1, 0.5f)), new ScaleModifier(0.1f, 0.5f, 1)));
				b.destroyed = true;
				if (b.getPowerUp() != null) {
					// A brick's power-up is handed back through recyclePowerUp before the brick is
					// marked destroyed.
					b.recyclePowerUp(b);
				}
				dur += 0.002f;
			}
			break;

		// open the helper of the current tab
		case 901:
			// Both flags go up first so that touches reach the helper. The default branch lowers
			// them again when no tab is selected.
			helperOpen = sceneTouchEnabled = true;
			switch (currentTab) {
			case 1:
				// Each helper is built and added to the scene once, on first use, and reused
				// afterwards. Closing one in onSceneTouchEvent keeps the object.
				if (colorHelper == null) {
					colorHelper = new ColorHelper(m(), this);
					scene.b0(colorHelper);
				}
				colorHelper.animateIn();
				colorHelper.A0(100);
				scene.B0();
				break;
			case 2:
				if (bonusesHelper == null) {
					bonusesHelper = new BonusesHelper(m(), this);
					scene.b0(bonusesHelper);
				}
				bonusesHelper.w(0);
				bonusesHelper.v0(false);
				bonusesHelper.z0(true);
				bonusesHelper.D();
				bonusesHelper.J(new ParallelEntityModifier(new ScaleModifier(0.3f, 0.1f, 1f), new AlphaModifier(0.3f, 0.1f, 1f)));
				bonusesHelper.A0(100);
				scene.B0();
				break;
			case 3:
				if (toolsHelper == null) {
					toolsHelper = new ToolsHelper(m(), this);
					scene.b0(toolsHelper);
				}
				toolsHelper.w(0);
				toolsHelper.v0(false);
				toolsHelper.z0(true);
				toolsHelper.D();
				toolsHelper.J(new ParallelEntityModifier(new ScaleModifier(0.3f, 0.1f, 1f), new AlphaModifier(0.3f, 0.1f, 1f)));
				toolsHelper.A0(100);
				scene.B0();
				break;
			case 4:
				if (antiBonusesHelper == null) {
					antiBonusesHelper = new AntiBonusesHelper(m(), this);
					scene.b0(antiBonusesHelper);
				}
				antiBonusesHelper.w(0);
				antiBonusesHelper.v0(false);
				antiBonusesHelper.z0(true);
				antiBonusesHelper.D();
				antiBonusesHelper.J(new ParallelEntityModifier(new ScaleModifier(0.3f, 0.1f, 1f), new AlphaModifier(0.3f, 0.1f, 1f)));
				antiBonusesHelper.A0(100);
				scene.B0();
				break;
			// currentTab 0 has no helper, so the tap only plays its sound and animation.
			default:
				helperOpen = sceneTouchEnabled = false;
				break;
			}
			break;
		}
	}

	/**
	 * Builds the whole editor scene once. It needs the textures and font from onCreateResources
	 * and the scene from onCreateScene, which AndEngine runs before this callback.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback onPopulateSceneCallback) {
		final Sprite backgroundSprite = new Sprite(0, 0, EditorTextureManager.getInstance().getTexture(1), mEngine.f());
		backgroundSprite.q0(0, 0);
		scene.b0(backgroundSprite);

		// --------------- now load the level
		String levelData;
		// Any failure while reading the stored line is treated like a missing level.
		try {
			levelData = LoadTool.readLevelLine(Prefs.getPlayerName(this), levelPack, levelNumber);
		} catch (Exception e) {
			levelData = null;
		}

		// An absent or empty line is replaced by this fixed fallback. The grid loop below reads
		// 512 characters, two per brick, so any line used here must be at least that long.
		if (levelData == null || "".equals(levelData))
			levelData = "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------";

		// bricks
		float step = 25f;
		// Bricks start at x 23 and y 467.5 and step 46 across and 25 between rows.
		float x = 23f;
		float y = 467.5f;
		// fill the bricks into the array
		for (int i = 0; i < 16; i++) {
			// new row
			float rowY = y - i * step;
			for (int j = 0; j < 16; j++) {
				// Brick (i, j) takes the two characters starting at 2·j + 32·i. For row 2, column
				// 3 that is characters 70 and 71, and the brick is placed at x 23 + 3·46 = 161, y
				// 467.5 − 2·25 = 417.5.
				Brick b = new Brick(x + j * 46f, rowY, EditorTextureManager.getInstance().getTexture(0), m(), levelData.substring(j * 2 + i * 16 * 2, j * 2 + i * 16 * 2 + 2), this, i, j);
				bricks.add(b);
			}
		}

		// Each brick is passed to scene.S0 and b0 and then restoreTexture. This second pass runs
		// only after all 256 bricks exist.
		Iterator it = bricks.iterator();
		while (it.hasNext()) {
			Brick b = (Brick) it.next();
			scene.S0(b);
			scene.b0(b);
			b.restoreTexture();
		}

		explosion = new c.a.d.h.a_2(-50, -50, EditorTextureManager.getInstance().getExplosionTiles(), mEngine.f());
		explosion.x0(900);
		scene.b0(explosion);

		// rectangle cursor for the palette
		selector = new Sprite(0, 0, EditorTextureManager.getInstance().getTexture(2), mEngine.f());
		selector.q0(0, 0);
		scene.b0(selector);

		// cursor on the end of the palette
		toolIndicator = new Sprite(740, 406, EditorTextureManager.getInstance().getTexture(3), mEngine.f());
		// Starts at y 406, the colour tab's row. This matches the selectTab(1) below, and
		// moveToolIndicator(1) computes the same 480 − 74 = 406.
		toolIndicator.q0(0, 0);
		scene.b0(toolIndicator);
		// palette tab icon
		colorTabButton = new Sprite(740, 406, EditorTextureManager.getInstance().getTexture(4), mEngine.f());
		colorTabButton.q0(0, 0);
		scene.b0(colorTabButton);
		// bonus tab icon
		bonusTabButton = new Sprite(740, 332, EditorTextureManager.getInstance().getTexture(5), mEngine.f());
		bonusTabButton.q0(0, 0);
		scene.b0(bonusTabButton);
		// anti bonus tab icon
		antiBonusTabButton = new Sprite(740, 258, EditorTextureManager.getInstance().getTexture(16), mEngine.f());
		antiBonusTabButton.q0(0, 0);
		scene.b0(antiBonusTabButton);
		// tools tab icon
		toolTabButton = new Sprite(740, 184, EditorTextureManager.getInstance().getTexture(6), mEngine.f());
		toolTabButton.q0(0, 0);
		scene.b0(toolTabButton);
		// helper toggle tab icon
		helperToggleButton = new Sprite(740, 110, EditorTextureManager.getInstance().getTexture(7), mEngine.f());
		helperToggleButton.q0(0, 0);
		// This value is the helper-open case that onButtonTap matches against getTag().
		helperToggleButton.x0(901);
		scene.b0(helperToggleButton);

		// color swatches
		colorSwatches = new Vector<Sprite>(Brick.colors.length);
		// Swatch i gets colour Brick.colors[i] and sits at x 37 + 74·i, the same x the selector
		// uses for index i plus 37.
		for (int i = 0; i < Brick.colors.length; i++) {
			Sprite s = new Sprite(37 + i * STEP, 37, EditorTextureManager.getInstance().getTexture(8), m());
			s.t0(getResources().getColor(Brick.colors[i]));
			colorSwatches.add(s);
			scene.b0(s);
		}
		// the eraser
		eraserButton = new Sprite(765, 37, EditorTextureManager.getInstance().getTexture(36), m());
		// Added once here; only slideColorRow changes it afterwards, together with the swatches.
		scene.b0(eraserButton);

		// tool row
		toolItems = new Vector<Sprite>(EditorTextureManager.toolIndices.length);

		// Entries of −1 get no sprite, so toolItems can be shorter than toolIndices. Positions
		// still use the array index i, which leaves a gap.
		for (int i = 0; i < EditorTextureManager.toolIndices.length; i++) {
			if (EditorTextureManager.toolIndices[i] != -1) {
				Sprite s = new Sprite(37 + i * STEP, 37, EditorTextureManager.getInstance().getTexture(EditorTextureManager.toolIndices[i]), m());
				s.x0(EditorTextureManager.toolIndices[i]);
				s.k(0);
				toolItems.add(s);
				scene.b0(s);
			}
		}

		// bonus row
		bonusItems = new Vector<Sprite>(EditorTextureManager.bonusIndices.length);

		for (int i = 0; i < EditorTextureManager.bonusIndices.length; i++) {
			if (EditorTextureManager.bonusIndices[i] != -1) {
				Sprite s = new Sprite(37 + i * STEP, 37, EditorTextureManager.getInstance().getTexture(EditorTextureManager.bonusIndices[i]), m());
				s.x0(EditorTextureManager.bonusIndices[i]);
				s.k(0);
				bonusItems.add(s);
				scene.b0(s);
			}
		}

		// anti bonus row
		antiBonusItems = new Vector<Sprite>(EditorTextureManager.antibonusIndices.length);

		for (int i = 0; i < EditorTextureManager.antibonusIndices.length; i++) {
			if (EditorTextureManager.antibonusIndices[i] != -1) {
				Sprite s = new Sprite(37 + i * STEP, 37, EditorTextureManager.getInstance().getTexture(EditorTextureManager.antibonusIndices[i]), m());
				s.x0(EditorTextureManager.antibonusIndices[i]);
				s.k(0);
				antiBonusItems.add(s);
				scene.b0(s);
			}
		}

		// the level number
		levelNumberText = new Text(765, 37, FontManager.getInstance().getFont(), String.format("%03d", levelNumber), mEngine.f());
		// The three-digit form shows level 7 as "007". Next and previous use the same format.
		levelNumberText.t0(getResources().getColor(R.color.green));
		scene.b0(levelNumberText);

		// currentTab is 0 after onCreate, so this runs selectTab's default branch and then shows
		// the palette. It needs every row, the selector and levelNumberText built above.
		selectTab(1);

		// Signals AndEngine that population is done; it must stay the last step.
		onPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public EngineOptions e() {
		// Fixed 800 × 480 camera in landscape. All hard-coded positions in this class, such as
		// 740, 765 and 750, assume this size.
		camera = new c.a.c.c.a_2(0, 0, 800, 480);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new c.a.c.e.j.c_2(800, 480), camera);
		engineOptions.a().e(true);
		engineOptions.a().d(true);
		engineOptions.a().a().c(4);
		engineOptions.c().c(true);
		engineOptions.c().a().b(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		return engineOptions;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status and navigation bars; the sticky immersive flag lets them reappear
		// briefly on a swipe and hide again.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// this makes the game respect the music volume switch
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		bricks = new Vector();
		String playerName = Prefs.getPlayerName(this);
		levelPack = PreferenceManager.getDefaultSharedPreferences(this).getString(playerName + "levelpack_", "");
		// The last edited level is stored per player and pack under playerName + levelPack +
		// "leveledited_", defaulting to 1. s() writes the same key.
		levelNumber = PreferenceManager.getDefaultSharedPreferences(this).getInt(playerName + levelPack + "leveledited_", 1);
		selectedColorIndex = 0;
		// The tab and helper statics outlive a closed editor; a new one starts with none.
		currentTab = 0;
		// These statics survive a finished editor, so a new instance would otherwise start with a
		// stale tab or an open helper.
		helperOpen = sceneTouchEnabled = false;
		// Derived from the index so the fill tool and highlightBrick have a colour before any
		// swatch is touched.
		selectedColor = getResources().getColor(Brick.colors[selectedColorIndex]);
		bonusSpritePools = new SpritePool[Constants.forwardSymbols.length];
		antiBonusSpritePools = new SpritePool[Constants.reverseSymbols.length];
		soundManager = SoundManager.getInstance(this);
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback onCreateSceneCallback) {
		scene = new Scene();
		// Every touch on the scene goes through onSceneTouchEvent.
		scene.setOnSceneTouchListener(this);
		scene.Y0(true);
		onCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback onCreateResourcesCallback) {
		// Textures and the 40-size font must be loaded before onPopulateScene asks
		// EditorTextureManager and FontManager for them.
		EditorTextureManager.getInstance().loadTextures(this, l());
		FontManager.getInstance().loadFont(this, l(), 40);
		onCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public Engine onCreateEngine(EngineOptions engineOptions) {
		return new c.a.c.b_2(engineOptions, 30);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MenuActivity and finishes the editor. Returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void hideSelector() {
		selector.D();
		selector.J(new AlphaModifier(0.3f, 1, 0));
	}

	/**
	 * With reverse true, every item slides to x 874 and fades out. With false, item i slides to
	 * 74·i + 37 and fades in.
	 */
	private void slideAntiBonusRow(boolean reverse) {
		if (reverse) {
			Iterator items = antiBonusItems.iterator();
			while (items.hasNext()) {
				Sprite item = (Sprite) items.next();
				item.D();
				float x = item.x();
				item.J(new ParallelEntityModifier(new MoveXModifier(0.3f, x, 600 + 274), new AlphaModifier(0.3f, 1, 0)));
			}
		} else {
			// The show path indexes antiBonusItems by the position in antibonusIndices. This holds
			// only while no entry there is -1; otherwise the vector is shorter and get(i) throws.
			for (int i = 0; i < EditorTextureManager.antibonusIndices.length; i++) {
				Sprite item = (Sprite) antiBonusItems.get(i);
				item.D();
				float x = item.x();
				item.J(new ParallelEntityModifier(new MoveXModifier(0.3f, x, STEP * i + 37), new AlphaModifier(0.3f, 0, 1)));
			}
		}
	}

	/**
	 * Hiding slides the bonus icons to x −74, the opposite side from the anti-bonus row's 874.
	 */
	private void slideBonusRow(boolean reverse) {
		if (reverse) {
			Iterator items = bonusItems.iterator();
			while (items.hasNext()) {
				Sprite item = (Sprite) items.next();
				item.D();
				float x = item.x();
				item.J(new ParallelEntityModifier(new MoveXModifier(0.3f, x, -74), new AlphaModifier(0.3f, 1, 0)));
			}
		} else {
			// Same rule as slideAntiBonusRow: every entry of bonusIndices must have produced a sprite
			// in bonusItems.
			for (int i = 0; i < EditorTextureManager.bonusIndices.length; i++) {
				Sprite item = (Sprite) bonusItems.get(i);
				item.D();
				float x = item.x();
				item.J(new ParallelEntityModifier(new MoveXModifier(0.3f, x, STEP * i + 37), new AlphaModifier(0.3f, 0, 1)));
			}
		}
	}

	/**
	 * A negative target hides the row by fading from 1 to 0; any other target fades from 0 to 1.
	 * The eraser fades with the row but does not move.
	 */
	private void slideColorRow(float newY) {
		float startAlpha = 1, endAlpha = 0;
		if (newY < 0) {
			startAlpha = 1;
			endAlpha = 0;
		} else {
			startAlpha = 0;
			endAlpha = 1;
		}
		eraserButton.D();

		eraserButton.J(new AlphaModifier(0.3f, startAlpha, endAlpha));
		// Each swatch lasts 0.025 s longer than the previous one, so swatch 4 takes 0.25 + 4·0.025
		// = 0.35 s and the row arrives in a staggered wave.
		float dur = 0.25f;
		Iterator swatches = colorSwatches.iterator();
		while (swatches.hasNext()) {
			Sprite swatch = (Sprite) swatches.next();
			swatch.D();

			swatch.J(new ParallelEntityModifier(new MoveYModifier(dur, swatch.Y(), newY), new AlphaModifier(dur, startAlpha, endAlpha)));
			dur += 0.025f;
		}
	}

	/**
	 * Only the exact value 800 counts as hiding, which places the tools outside the 480-high
	 * camera. It uses the same 0.025 s stagger as the colour row.
	 */
	private void slideToolRow(float newY) {
		float startAlpha = 1, endAlpha = 0;
		if (newY == 800) {
			startAlpha = 1;
			endAlpha = 0;
		} else {
			startAlpha = 0;
			endAlpha = 1;
		}

		float dur = 0.25f;
		Iterator items = toolItems.iterator();
		while (items.hasNext()) {
			Sprite item = (Sprite) items.next();
			item.D();
			item.J(new ParallelEntityModifier(new MoveYModifier(dur, item.Y(), newY), new AlphaModifier(dur, startAlpha, endAlpha)));
			dur += 0.025f;
		}
	}

	/**
	 * Target y is 480 − 74·index: 1 gives 406, the colour tab, and 4 gives 184, the tools tab, so
	 * the indicator lines up with the tab buttons.
	 */
	private void moveToolIndicator(int index) {
		soundManager.playSound(2);
		toolIndicator.D();
		toolIndicator.J(new MoveYModifier(0.3f, toolIndicator.Y(), 480 - STEP * index));
	}

	/**
	 * The selector's x is 74 times the slot. Slot 3 gives 222, which lines up with the item at 37
	 * + 222.
	 */
	private void showSelectorAt(int index) {
		selector.w(STEP * index);
		selector.D();
		selector.J(new AlphaModifier(0.3f, 0, 1));
	}

	private void showLevelNumber() {
		levelNumberText.k(1);
	}

	/**
	 * Touches go through three stages: the open helper, events where g() is true, and events where
	 * h() is true, which reach tabs, swatches and row items.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		int i;

		// All checks below return false, so no editor control reacts while a helper is up.
		if (helperOpen) {
			// Closing clears both flags, so the next touch goes to the editor again.
			if (pSceneTouchEvent.h() && colorHelper != null && c.a.g.g.a.b_2.c(colorHelper.getCloseButton(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				soundManager.playSound(2);
				colorHelper.z0(false);
				colorHelper.v0(true);
				colorHelper.w(-800);
				helperOpen = sceneTouchEnabled = false;
				return false;
			}
			if (pSceneTouchEvent.h() && toolsHelper != null) {
				if (c.a.g.g.a.b_2.c(toolsHelper.getCloseButton(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					soundManager.playSound(2);
					toolsHelper.z0(false);
					toolsHelper.v0(true);
					toolsHelper.w(-800);
					helperOpen = sceneTouchEnabled = false;
					return false;
				} else if (c.a.g.g.a.b_2.c(toolsHelper.getPanel(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					toolsHelper.showNextHint();
					soundManager.playSound(2);
				}
			}
			if (pSceneTouchEvent.h() && bonusesHelper != null) {
				if (c.a.g.g.a.b_2.c(bonusesHelper.getCloseButton(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					soundManager.playSound(2);
					bonusesHelper.z0(false);
					bonusesHelper.v0(true);
					bonusesHelper.w(-800);
					helperOpen = sceneTouchEnabled = false;
					return false;
				} else if (c.a.g.g.a.b_2.c(bonusesHelper.getPanel(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					bonusesHelper.showNextHint();
					soundManager.playSound(2);
				}
			}
			if (pSceneTouchEvent.h() && antiBonusesHelper != null) {
				if (c.a.g.g.a.b_2.c(antiBonusesHelper.getCloseButton(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					soundManager.playSound(2);
					antiBonusesHelper.z0(false);
					antiBonusesHelper.v0(true);
					antiBonusesHelper.w(-800);
					helperOpen = sceneTouchEnabled = false;
					return false;
				} else if (c.a.g.g.a.b_2.c(antiBonusesHelper.getPanel(), pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					antiBonusesHelper.showNextHint();
					soundManager.playSound(2);
				}
			}
			return false;
		}
		
		if (pSceneTouchEvent.g()) {
			float pX = pSceneTouchEvent.d();
			float pY = pSceneTouchEvent.e();
			// Touches with x above 750, the tab column, or y below 70, the item row, drop the
			// brick selection. Anywhere else the event is claimed with true.
			if (pX > 750 || pY < 70) {
				if (selectedBricks == null) return false;
				Iterator<Brick> it = selectedBricks.iterator();
				while (it.hasNext()) {
					Brick b = it.next();
					// Each selected brick gets k(0) if destroyed and k(1) otherwise before the
					// list is emptied.
					b.k(b.destroyed ? 0 : 1);
				}
				selectedBricks.removeAllElements();
				return false;
			} else {
				return true;
			}
		}

		// The checks do not return after a swatch or item, so every matching control in the rows
		// reacts to the same event.
		if (pSceneTouchEvent.h()) {
			if (c.a.g.g.a.b_2.c(colorTabButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				selectTab(1);
				moveToolIndicator(1);
				return true;
			}

			if (c.a.g.g.a.b_2.c(bonusTabButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				selectTab(2);
				moveToolIndicator(2);
				return true;
			}

			// The anti-bonus tab is tab 4 but sits in the third slot, so the indicator index is 3;
			// the tools tab is the reverse.
			if (c.a.g.g.a.b_2.c(antiBonusTabButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				selectTab(4);
				moveToolIndicator(3);
				return true;
			}

			if (c.a.g.g.a.b_2.c(toolTabButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				selectTab(3);
				moveToolIndicator(4);
				return true;
			}

			if (c.a.g.g.a.b_2.c(helperToggleButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				onButtonTap(helperToggleButton);
				return true;
			}

			// On a swatch the index, the derived colour and the selector position are updated
			// together. Sound 2 is played again after onButtonTap's own.
			for (i = 0; i < colorSwatches.size(); i++) {
				Sprite swatch = (Sprite) colorSwatches.get(i);
				if (c.a.g.g.a.b_2.c(swatch, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					selectedColorIndex = i;
					selectedColor = getResources().getColor(Brick.colors[selectedColorIndex]);
					onButtonTap(swatch);
					soundManager.playSound(2);
					selector.D();
					selector.J(new MoveXModifier(0.3f, selector.x(), selectedColorIndex * STEP));
				}
			}

			// only the palette tab shows the eraser
			if (currentTab == 1 && c.a.g.g.a.b_2.c(eraserButton, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				// The eraser index is one past the last colour, so the selector moves to 74 ·
				// colors.length. selectedColor keeps the previous swatch's value.
				selectedColorIndex = Brick.colors.length;
				onButtonTap(eraserButton);
				selector.D();
				selector.J(new MoveXModifier(0.3f, selector.x(), selectedColorIndex * STEP));
			}

			// Tool sprites only run their tagged action; the selector does not follow them.
			Iterator it = toolItems.iterator();
			while (it.hasNext()) {
				Sprite item = (Sprite) it.next();
				if (c.a.g.g.a.b_2.c(item, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					onButtonTap(item);
				}
			}

			for (i = 0; i < bonusItems.size(); i++) {
				Sprite item = (Sprite) bonusItems.get(i);
				if (c.a.g.g.a.b_2.c(item, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					onButtonTap(item);
					// The index stored is the position in bonusItems. It equals the position in
					// bonusIndices, which obtainPooledSprite expects, only while no -1 entries are
					// skipped.
					selectedBonusIndex = i;
					selector.D();
					selector.J(new MoveXModifier(0.3f, selector.x(), selectedBonusIndex * STEP));
				}
			}

			// Anti-bonus taps store their position in antiBonusItems, which obtainPooledSprite
			// with isBonus false uses as an index into antibonusIndices.
			for (i = 0; i < antiBonusItems.size(); i++) {
				Sprite item = (Sprite) antiBonusItems.get(i);
				if (c.a.g.g.a.b_2.c(item, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					onButtonTap(item);
					selectedAntiBonusIndex = i;
					selector.D();
					selector.J(new MoveXModifier(0.3f, selector.x(), selectedAntiBonusIndex * STEP));
				}
			}

		} // end if (pSceneTouchEvent.h())

		// Touches that reach this point are always reported as handled.
		return true;
	}

	@Override
	public synchronized void s() {
		super.s();
		MusicManager.pause();
		Prefs.setLevelPack(this, Prefs.getPlayerName(this), levelPack);
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
		e.putInt(Prefs.getPlayerName(this) + levelPack + "leveledited_", levelNumber);
		// commit writes the preferences synchronously.
		e.commit();
	}

	@Override
	public synchronized void t() {
		// Starts music track 0 through MusicManager.
		super.t();
		MusicManager.play(this, 0);
	}

	/**
	 * Ignores a brick already in the list. Otherwise it tints the brick with selectedColor, passes
	 * 0.7f to k and adds it.
	 */
	public static void highlightBrick(Brick brick) {
		if (selectedBricks.contains(brick)) return;
		brick.t0(selectedColor);
		brick.k(0.7f);
		selectedBricks.add(brick);
	}

	/**
	 * Treats a brick as selected when it is destroyed or when g0() reads 0.7f, the value
	 * highlightBrick passes to k. Each such brick gets k(0) and is marked destroyed.
	 */
	public void resetBrickHighlights() {
		Iterator it = bricks.iterator();
		Brick brick;
		while (it.hasNext()) {
			brick = (Brick) it.next();
			if (brick.destroyed || brick.g0() == 0.7f) {
				brick.k(0);
				brick.destroyed = true;
			}
		}

	}

	/**
	 * Creates the pool for an index on first request, from the texture in bonusIndices or
	 * antibonusIndices. The index must be valid both for that array and for the pool array sized
	 * in onCreate.
	 */
	public Sprite obtainPooledSprite(int index, Engine mEngine, float x, float y, boolean isBonus) {
		SpritePool spritePool;
		if (isBonus) {
			if (bonusSpritePools[index] == null) bonusSpritePools[index] = new SpritePool(EditorTextureManager.getInstance().getTexture(EditorTextureManager.bonusIndices[index]), mEngine.f());
			spritePool = bonusSpritePools[index];
		} else {
			if (antiBonusSpritePools[index] == null) antiBonusSpritePools[index] = new SpritePool(EditorTextureManager.getInstance().getTexture(EditorTextureManager.antibonusIndices[index]), mEngine.f());
			spritePool = antiBonusSpritePools[index];
		}

		// Every sprite taken from a pool is added to the scene here, with 0.4f passed to
		// obtainSprite.
		Sprite sprite = spritePool.obtainSprite(x, y, 0.4f);
		scene.b0(sprite);
		return sprite;
	}

	public void playSound(int soundType) {
		soundManager.playSound(soundType);
	}
	
	/**
	 * Message.obtain reuses a pooled Message. Only the what code is set; handleMessage reads
	 * nothing else.
	 */
	public void postMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * The Handler is created during field setup, so it binds to the Looper of the thread building
	 * the activity. Toasts are made there whichever thread calls postMessage.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast t = null;
			switch (msg.what) {
			case 301:
				t = CustomToast.makeText(EditorActivity.this, getString(R.string.msg_level_saved, levelNumber), Toast.LENGTH_SHORT);
				break;
			case 302:
				t = CustomToast.makeText(EditorActivity.this, getString(R.string.msg_copied, levelNumber), Toast.LENGTH_SHORT);
				break;
			case 303:
				t = CustomToast.makeText(EditorActivity.this, getString(R.string.msg_pasted), Toast.LENGTH_SHORT);
				break;
			case 304:
				t = CustomToast.makeText(EditorActivity.this, getString(R.string.msg_nothing_to_paste), Toast.LENGTH_SHORT);
				break;
			case 300:
				t = CustomToast.makeText(EditorActivity.this, R.string.error_brick_needed, Toast.LENGTH_SHORT);
				break;
			case 306:
				t = CustomToast.makeText(EditorActivity.this, getString(R.string.max_levels_in_pack, 84), Toast.LENGTH_SHORT);
				break;
			}
			// Codes with no case leave t null, and nothing is shown.
			if (t != null) t.show();
		}
	};

}
