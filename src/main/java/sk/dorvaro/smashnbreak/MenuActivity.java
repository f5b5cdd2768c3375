/*
 * Runs the main menu as an AndEngine game activity. It sets up a 480 by 800 camera and a scene of
 * button objects built from MenuTextureManager textures, and p() gets each pSceneTouchEvent. p()
 * turns a press into a Message for the Handler, which shows dialogs and toasts or starts other
 * activities on the thread that created the activity. Per-player settings such as sound, music,
 * vibration, speed and credits are read and written through Prefs, keyed by the current player
 * name. updateToggles and setSpeedLevel keep the buttons and speed marks in step with those
 * settings, and static helpers build the player, level-pack and unlock dialogs, handing their
 * clicks to separate listener classes.
 */
package sk.dorvaro.smashnbreak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.andengine.ui.activity.BaseGameActivity;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.adapters.DownloadedLevelPacksAdapter;
import sk.dorvaro.smashnbreak.adapters.LevelPacksAdapter;
import sk.dorvaro.smashnbreak.adapters.PlayersAdapter;
import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.CustomToast;
import sk.dorvaro.smashnbreak.helper.EngineOptionsHelper;
import sk.dorvaro.smashnbreak.helper.ErrorReporter;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelManager;
import sk.dorvaro.smashnbreak.levels.LevelPack;
import sk.dorvaro.smashnbreak.levels.LevelSelector;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.sound.MusicManager;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;
import sk.dorvaro.smashnbreak.managers.textures.MenuTextureManager;

public class MenuActivity extends BaseGameActivity implements c.a.d.f.c_2 {
	
	public static final int unusedFlag = 0;
	
	// Listeners
	Handler handler = new Handler() {
		// Each msg.what picks one action and unknown codes are ignored, so work requested from p()
		// or the public methods runs on the looper the Handler got when the activity was
		// constructed.
		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
				case 307:
					// 307 comes from startLevelPack: obj is the pack name and arg1 the level. The
					// level is saved as the last level before GameActivity starts, and finish()
					// then closes the menu.
					Intent intent = new Intent(MenuActivity.this, GameActivity.class);
					intent.putExtra("levelpack", (String) msg.obj);
					Prefs.setLastLevel(MenuActivity.this, msg.arg1);
					startActivity(intent);
					finish();
				break;
				case 316:
					// Without write access to external storage, the permission dialog is shown
					// instead of the list.
					if (ContextCompat.checkSelfPermission(MenuActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
						// Lists the custom packs of the player name currently stored in Prefs.
						List<String> levelPacks = LevelManager.listLevelPacks(Prefs.getPlayerName(MenuActivity.this));
						showLevelPacksDialog(MenuActivity.this, levelPacks);
					} else {
						showPermissionDialog();
					}
				break;
				case 315:
					// true makes the dialog mandatory: b_cancel is hidden and the dialog is not
					// cancelable, so it can only be left through b_ok.
					showNewUserDialog(MenuActivity.this, true);
				break;
				case 312:
					// 312 comes from requestLevelUnlock once the player has at least 200 credits;
					// obj is the pack and arg1 the level.
					showUnlockDialog((String) msg.obj, msg.arg1);
				break;
				case 322:
					// arg1 names the option (301 sound, 302 music, 303 vibrations) and arg2 is 0
					// for on or 1 for off.
					showToast(msg.arg1, msg.arg2);
				break;
				case 305:
					showPlayersDialog(MenuActivity.this);
				break;
				case 319:
					try {
						// Pack names are the entries of the levels asset folder. An IOException is
						// only logged, so no dialog opens.
						String[] files = getAssets().list("levels");
						showAvailableLevelPacks(MenuActivity.this, files);
					} catch (IOException e) {				
						Log.e("SmashnBreak", e.getMessage());
					}
				break;
				case 323:
					// 323 comes from setSpeedLevel, with arg1 holding a string resource id.
					CustomToast.makeText(MenuActivity.this, msg.arg1, Toast.LENGTH_SHORT).show();
				break;
				case 318:
					if (ContextCompat.checkSelfPermission(MenuActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
						String playerName = Prefs.getPlayerName(MenuActivity.this);
						List<LevelPack> levelPacksDL = new ArrayList<LevelPack>();
						// Without mounted external storage the list stays empty, and only the
						// toast and an empty dialog appear.
						if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmashnBreak/Downloaded/";
							File dir = new File(folderPath);
							if (dir.exists()) {
								for (String fileName: dir.list()) {
									// A file belongs to the player when its name holds the player
									// name between two dots. For player bob, A.bob.C.D splits into
									// [A, bob, C, D] and the pack is built from A, C and D, so
									// each matching name needs at least four dot-separated parts.
									if (fileName != null && fileName.contains("." + playerName + ".")) {
										String[] parts = fileName.split("\\.");
										levelPacksDL.add(new LevelPack(parts[0], parts[2], "", "", parts[3], ""));
									}
								}
							}
						}
						// The toast is only a notice; the dialog still opens, so its download
						// button stays reachable.
						if (levelPacksDL.size() == 0) {
							CustomToast.makeText(MenuActivity.this, R.string.nothing_downloaded, Toast.LENGTH_LONG).show();
						}
						showDownloadedLevelPacks(MenuActivity.this, levelPacksDL);
					} else {
						showPermissionDialog();
					}
				break;
				case 317:
					// 317 comes from openLevelPack when creating or opening a pack throws.
					CustomToast.makeText(MenuActivity.this, R.string.levelpack_not_created, Toast.LENGTH_SHORT).show();
				break;
				case 314:
					// 200 is the unlock price; requestLevelUnlock and UnlockLevelListener use the same
					// number.
					CustomToast.makeText(MenuActivity.this, getString(R.string.locked_level, 200), Toast.LENGTH_SHORT).show();
				break;
				case 311:
					// 311 comes from onKeyDown on every third exit. The dialog is not cancelable,
					// so the user must pick OK, handled by OpenDeveloperLinkListener, or cancel,
					// handled by FinishActivityListener.
					AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
					builder.setTitle(R.string.question);
					builder.setMessage(R.string.more_apps_message);
					builder.setCancelable(false);
					builder.setPositiveButton(android.R.string.ok, new OpenDeveloperLinkListener(MenuActivity.this));
					builder.setNegativeButton(android.R.string.cancel, new FinishActivityListener(MenuActivity.this));
					builder.create().show();
				break;
			}
		}
	};
	
	/**
	 * Builds the option name, a space and the state. For example, (302, 1) gives the music string,
	 * a space and the off string, while an unknown type or state leaves that part empty.
	 */
	private void showToast(int type, int on) {
		String option = "";
		String isOn = "";
		switch (type) {
			case 302:
				option = getString(R.string.music);
			break;
			case 301:
				option = getString(R.string.sound);
			break;
			case 303:
				option = getString(R.string.vibrations);
			break;
		}
		switch (on) {
			case 0 :
				isOn = getString(R.string.on);
			break;
			case 1 :
				isOn = getString(R.string.off);
			break;
		}
		String message = option + " " + isOn;
		CustomToast.makeText(MenuActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Shown for message 312. The font comes from the asset path in R.string.font. b_ok hands the
	 * pack and level to UnlockLevelListener and b_cancel goes to CancelUnlockListener; the dialog
	 * is cancelable, so back closes it too.
	 */
	private void showUnlockDialog(final String levelPackName, final int level) {
		LayoutInflater inflater = LayoutInflater.from(MenuActivity.this);
		View view = inflater.inflate(R.layout.dialog_unlock, null);
		Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		
		// Ads
		if (getResources().getBoolean(R.bool.has_ads))
		{
			// The ad logo is added to this dialog's view only when the has_ads resource is true.
			GameActivity.setupAdLogo(this, view);
		}
		
		final Dialog dialog = a_2.a(MenuActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, view);
		
		Button bOk = (Button) view.findViewById(R.id.b_ok);
		bOk.setTypeface(font);
		Button bCancel = (Button) view.findViewById(R.id.b_cancel);
		bCancel.setTypeface(font);
		TextView tTitle = (TextView) view.findViewById(R.id.t_title);
		tTitle.setTypeface(font);
		TextView tPrice = (TextView) view.findViewById(R.id.t_price);
		tPrice.setTypeface(font);
		// Shows the same 200 credits that UnlockLevelListener deducts.
		tPrice.setText(getString(R.string.unlock_level_price, 200));
		
		view.findViewById(R.id.b_ok).setOnClickListener(new UnlockLevelListener(this, dialog, levelPackName, level));
		
		view.findViewById(R.id.b_cancel).setOnClickListener(new CancelUnlockListener(this, dialog));
		
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * The click sound below plays at once, while the switch to GameActivity through message 307
	 * happens 300 ms later.
	 */
	public void startLevelPack(String levelPack, int level) {
		// Pause
		Message msg = Message.obtain();
        msg.what = 307;
        msg.obj = levelPack;
        msg.arg1 = level;
        handler.sendMessageDelayed(msg, 300L);
        
		soundManager.playSound(2);
	}
	
	/**
	 * The 200-credit check only picks the message: 312 opens the unlock dialog and 314 shows the
	 * locked toast. No credits are deducted here, and the click sound plays in both cases.
	 */
	public void requestLevelUnlock(String levelPack, int level) {
		if (Prefs.getCredits(this, Prefs.getPlayerName(this)) >= 200) {
	        Message msg = Message.obtain();
	        msg.obj = levelPack;
	        msg.arg1 = level;
	        msg.what = 312;
	        handler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
	        msg.what = 314;
	        handler.sendMessage(msg);
		}
        soundManager.playSound(2);
	}
	
	/**
	 * true pauses MusicManager and false calls MusicManager.play(this, 2). For example,
	 * updateToggles passes !isMusicOn, so with music on it passes false and the music plays.
	 */
	public void setMusicPlaying(boolean isPlaying) {
		// Music
		if (isPlaying) {
			MusicManager.pause();
		} else {
			MusicManager.play(this, 2);
		}
	}
	
	@Override
	protected void onStart() {
        super.onStart();
        // soundManager is fetched on every start. updateToggles, p() and the dialog listeners call
        // it, so it is null until onStart has run.
        soundManager = SoundManager.getInstance(this);
    }
 
	@Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * s() pauses the music and t() restarts track 2 through setMusicPlaying, each after the
     * superclass call.
     */
    @Override
    public synchronized void s() {
        super.s();
        setMusicPlaying(true);
    }
    
    @Override
    public synchronized void t() {
		super.t();
        setMusicPlaying(false);
	}
    
    
	// Globals
	c.a.c.c.a_2 camera;
	/**
	 * Created in a() and filled in b(); b() adds its objects to this field, not to its pScene
	 * parameter.
	 */
	c.a.d.f.e scene;
	c.a.d.h.c_2 background;
	/**
	 * setSpeedLevel sets k() on both marks, so both must exist before it runs.
	 */
	c.a.d.h.c_2 speedNormalMark;
	c.a.d.h.c_2 speedHardMark;
	/**
	 * selectPlayer rewrites playerNameText and scoreText when the player changes.
	 */
	c.a.d.i.a_2 playerNameText;
	c.a.d.i.a_2 scoreText;
	/**
	 * While this is non-null and j0() is true, p() swallows every touch and back calls hide().
	 */
	LevelSelector levelSelector;
	/**
	 * The clickable menu buttons in creation order; p() checks them in this order and b() steps
	 * their fly-in values by it.
	 */
	Vector<c.a.d.h.c_2> buttons;
	SoundManager soundManager;
	/**
	 * Loaded in onCreate and replaced each time the players dialog opens.
	 */
	List<String> players;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	
		// Starts with capacity 10; the Vector grows as b() adds its twelve buttons.
		buttons = new Vector<c.a.d.h.c_2>(10);
		players = DB.loadPlayers(this);
		
		// Error reporter
		ErrorReporter.init(this);
		
		// Support
		boolean supported = false;
		try {
			// If c.a.a_2.a(this) throws c.a.g.j.d, supported stays false and the activity shows
			// the toast and finishes; other exceptions are not caught here.
			c.a.a_2.a(this);
			supported = true;
		} catch (c.a.g.j.d e) {}
		if (!supported) {
			Toast.makeText(this, "Device unsupported, sorry...", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	
	@Override
	public void a(c.a.f.a_2.b_2 pOnCreateSceneCallback) {
		// a() creates an empty scene and passes it to the callback; b() fills it.
		scene = new c.a.d.f.e();
		pOnCreateSceneCallback.a(scene);
	}

	@Override
	public c.a.c.e.c_2 e() {
		// Every position in b() uses this 480 by 800 space. For example, (240, 400) is both the
		// play button's position and the point used by the fly-in loop.
		final float cameraWidth = 480;
		final float cameraHeight = 800;
		camera = new c.a.c.c.a_2(0, 0, cameraWidth, cameraHeight);

		return EngineOptionsHelper.createEngineOptions(camera);
	}

	@Override
	public void f(c.a.f.a_2.a_3 pOnCreateResourcesCallback) {
		// Textures and the font are loaded before the callback is signalled, and b() reads every
		// object it builds from MenuTextureManager and FontManager.
		MenuTextureManager.getInstance().loadTextures(this, l());
		FontManager.getInstance().loadFont(this, l(), 40f);
		pOnCreateResourcesCallback.a();
	}

	@Override
	public void b(c.a.d.f.e pScene, c.a.f.a_2.c_2 pOnPopulateSceneCallback) {
		// Background
		background = new c.a.d.h.c_2(0, 0, MenuTextureManager.getInstance().getTexture(0), m());
		background.q0(0, 0);
		scene.b0(background);
		
		// Placed at x 240 and y 720, which is 80 above the 800 edge. It is not in buttons, so p()
		// never reacts to it.
		c.a.d.h.c_2 diamond = new c.a.d.h.c_2(480 / 2, 800 - 80, MenuTextureManager.getInstance().getTexture(17), m());
		scene.b0(diamond);
		diamond.J(new c.a.d.d.o(new c.a.d.d.c_2(1f), new c.a.d.d.n(0.3f, 1f, 1.2f), new c.a.d.d.n(0.3f, 1.2f, 1f), new c.a.d.d.c_2(5f), new c.a.d.d.m(0.3f, 0, 360)));
		
		// Add user if not set or first run
		String playerName = Prefs.getPlayerName(this);
		// An empty name means no player is selected, so 315 opens the mandatory new-user dialog.
		// The menu keeps building meanwhile, with an empty name.
		if ("".equals(playerName)) {
			Message msg = Message.obtain();
	        msg.what = 315;
	        handler.sendMessage(msg);
		}
		
		// Buttons
		
		// Play
		c.a.d.h.c_2 playButton = new c.a.d.h.c_2(240, 400, MenuTextureManager.getInstance().getTexture(1), m());
		// The number passed to x0 matches a case of the getTag() switch in p(): 200 posts 319, the
		// list of available level packs.
		playButton.x0(200);
		buttons.add(playButton);
		scene.b0(playButton);
		
		// Title
		c.a.d.h.c_2 title = new c.a.d.h.c_2(96, 105, MenuTextureManager.getInstance().getTexture(11), m());
		scene.b0(title);
		
		// Players
		c.a.d.h.c_2 playersButton = new c.a.d.h.c_2(48, 48, MenuTextureManager.getInstance().getTexture(5), m());
		// 209 posts 305, the players dialog.
		playersButton.x0(209);
		buttons.add(playersButton);
		scene.b0(playersButton);
		
		// Share
		c.a.d.h.c_2 shareButton = new c.a.d.h.c_2(380, 534, MenuTextureManager.getInstance().getTexture(8), m());
		// 203 builds the share intent.
		shareButton.x0(203);
		buttons.add(shareButton);
		scene.b0(shareButton);
		
		// Create level
		c.a.d.h.c_2 customButton = new c.a.d.h.c_2(100, 534, MenuTextureManager.getInstance().getTexture(9), m());
		// 201 posts 316, the custom level-pack list.
		customButton.x0(201);
		buttons.add(customButton);
		scene.b0(customButton);
		
		// Sound
		c.a.d.h.c_2 soundButton = new c.a.d.h.c_2(40, 400, MenuTextureManager.getInstance().getTexture(2), m());
		// 208 toggles sound, and updateToggles matches the same number.
		soundButton.x0(208);
		buttons.add(soundButton);
		scene.b0(soundButton);
		
		// Vibrations
		c.a.d.h.c_2 vibButton = new c.a.d.h.c_2(80, 330, MenuTextureManager.getInstance().getTexture(4), m());
		// 207 toggles vibrations.
		vibButton.x0(207);
		buttons.add(vibButton);
		scene.b0(vibButton);
		
		// Downloaded level packs
		c.a.d.h.c_2 downloadButton = new c.a.d.h.c_2(400, 330, MenuTextureManager.getInstance().getTexture(10), m());
		// 202 posts 318, the downloaded packs.
		downloadButton.x0(202);
		buttons.add(downloadButton);
		scene.b0(downloadButton);
		
		// Music
		c.a.d.h.c_2 musicButton = new c.a.d.h.c_2(140, 282, MenuTextureManager.getInstance().getTexture(3), m());
		// 206 toggles music.
		musicButton.x0(206);
		buttons.add(musicButton);
		scene.b0(musicButton);
		
		// Facebook
		c.a.d.h.c_2 facebookButton = new c.a.d.h.c_2(380, 265, MenuTextureManager.getInstance().getTexture(6), m());
		// 205 opens the fan-page URL.
		facebookButton.x0(205);
		buttons.add(facebookButton);
		scene.b0(facebookButton);
		
		// About dev
		c.a.d.h.c_2 aboutButton = new c.a.d.h.c_2(440, 400, MenuTextureManager.getInstance().getTexture(7), m());
		// 204 starts AboutActivity without finishing the menu.
		aboutButton.x0(204);
		buttons.add(aboutButton);
		scene.b0(aboutButton);
		
		// Shop
		c.a.d.h.c_2 shopButton = new c.a.d.h.c_2(416, 64, MenuTextureManager.getInstance().getTexture(19), m());
		// 211 opens ShopActivity and finishes the menu.
		shopButton.x0(211);
		buttons.add(shopButton);
		scene.b0(shopButton);
		
		// Speed mark normal
		speedNormalMark = new c.a.d.h.c_2(224, 217, MenuTextureManager.getInstance().getTexture(18), m());
		// The marks use the same texture 18 as the speed button and step back 16 on each axis: the
		// button is at 240,233, the normal mark at 224,217 and the hard mark at 208,201.
		speedNormalMark.k(0.7f);
		speedNormalMark.N(0.7f);
		scene.b0(speedNormalMark);
		
		// Speed mark hard
		speedHardMark = new c.a.d.h.c_2(208, 201, MenuTextureManager.getInstance().getTexture(18), m());
		speedHardMark.k(0.4f);
		speedHardMark.N(0.4f);
		scene.b0(speedHardMark);
		
		// Speed
		c.a.d.h.c_2 speedButton = new c.a.d.h.c_2(240, 233, MenuTextureManager.getInstance().getTexture(18), m());
		speedButton.x0(210);
		buttons.add(speedButton);
		scene.b0(speedButton);
		// This must follow the creation of both marks, which setSpeedLevel dereferences. false
		// keeps the speed toast from showing at start.
		setSpeedLevel(Prefs.getSpeed(this, Prefs.getPlayerName(this)), false);
		
		// Strings
		playerNameText = new c.a.d.i.a_2(0 + 85, 35 + 13, FontManager.getInstance().getFont(), playerName, 20,	m());
		playerNameText.r0(0f);
		scene.b0(playerNameText);
		// Credits are zero-padded to ten digits, so 1234 becomes 0000001234; selectPlayer uses the
		// same format.
		scoreText = new c.a.d.i.a_2(0 + 133, 35 + 65, FontManager.getInstance().getFont(),	String.format("%010d", Prefs.getCredits(this, playerName)),	20,	m());
		scoreText.r0(0f);
		scoreText.t0(getResources().getColor(R.color.yellow));
		scene.b0(scoreText);
		
		// Touch handling
		scene.X0(this);
		pOnPopulateSceneCallback.a();
		
		// Buttons fly in from the centre one after another
		float cooldown = 0.3f;
		// The first argument to c.a.d.d.i starts at 0.6 and grows by 0.05 per button in insertion
		// order. The play button gets 0.6 and the speed button, the twelfth, gets 1.15.
		for (c.a.d.h.c_2 button : buttons) {
			button.D();
			button.J(new c.a.d.d.i(cooldown + 0.3f, 240, 400, button.x(), button.Y()));
			cooldown += 0.05f;
		}
		// Runs last, so the toggle buttons reflect the saved sound, music and vibration settings,
		// and the music is started or paused to match.
		updateToggles(playerName);
	}
	
	/**
	 * Only buttons numbered 208, 206 and 207 change. Each gets k(1f) when its setting is on and
	 * k(0.5f) when off, the same values p() sets on a toggle, and the matching SoundManager or
	 * music state is applied too.
	 */
	private void updateToggles(String playerName) {
		for (c.a.d.h.c_2 button : buttons) {
			boolean toggle;
			switch (button.getTag()) {
				case 208:
					toggle = Prefs.isSoundOn(this, playerName);
					if (toggle) {
						button.k(1f);
					} else {
						button.k(0.5f);
					}
					soundManager.setSoundEnabled(toggle);
				break;
				
				case 206:
					toggle = Prefs.isMusicOn(this, playerName);
					if (toggle) {
						button.k(1f);
					} else {
						button.k(0.5f);
					}
					// With music on this passes false, which calls MusicManager.play(this, 2);
					// with music off it passes true, which pauses.
					setMusicPlaying(!toggle);
				break;
				
				case 207:
					toggle = Prefs.isVibrateOn(this, playerName);
					if (toggle) {
						button.k(1f);
					} else {
						button.k(0.5f);
					}
					soundManager.setVibrationEnabled(toggle);
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While levelSelector.j0() is true, back goes to levelSelector.hide() and the menu
			// stays open.
			if (levelSelector != null && levelSelector.j0()) {
				levelSelector.hide();
				return true;
			} else {
				String playerName = Prefs.getPlayerName(this);
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
				// The counter is kept per player and defaults to 1. Exits at runs 1 and 2 store 2
				// and 3 and finish; the next back press sees 3, resets the counter to 1 and shows
				// the 311 dialog instead of leaving.
				int runs = sharedPref.getInt(playerName + "runs", 1);
				// Every third exit offers more apps instead of leaving
				if (runs % 3 == 0) {
					Prefs.setRuns(this, 1, playerName);
					Message msg = Message.obtain();
			        msg.what = 311;
			        handler.sendMessage(msg);
			        return true;
				} else {
					Prefs.setRuns(this, runs + 1, playerName);
					finish();
					// finish() has already been called, and the key still goes on to the
					// superclass.
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Static entry for listeners to open an existing pack; false skips writing a new pack file.
	 */
	static void openLevelPackEditor(MenuActivity activity, String levelPack) {
		activity.openLevelPack(levelPack, false);
	}
	
	@Override
	public boolean p(c.a.d.f.e pScene, c.a.e.a.a_2 pSceneTouchEvent) {
		// While levelSelector.j0() is true, every touch is consumed and no button reacts.
		if (levelSelector != null && levelSelector.j0()){
			return true;
		}
		// When h() is true the touch runs an action. Otherwise the else branch only sets N(0.9f)
		// on matching buttons, or N(1f) on all buttons when none match.
		if (pSceneTouchEvent.h()) {
			Intent intent;
			for (c.a.d.h.c_2 button : buttons) {
				// The first button for which c.a.g.g.a.b_2.c returns true with the event's d() and
				// e() handles the touch and returns, so later buttons are not checked.
				if (c.a.g.g.a.b_2.c(button, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					switch (button.getTag()) {
				        
						case 200:
							
							sendWhat(319);
						break;
						
						case 201:
							
							sendWhat(316);
						break;
						
						case 202:
							
							sendWhat(318);
						break;
						
						case 204:
							
							intent = new Intent(this, AboutActivity.class);
							startActivity(intent);
						break;
						
						case 209:
							
							sendWhat(305);
						break;
						
						case 206:
							
							// Each toggle reads the saved flag, flips it in Prefs and updates k()
							// and the live state. It then posts 322 with the option code and 1
							// when the option is now off or 0 when it is now on.
							if (Prefs.isMusicOn(this, Prefs.getPlayerName(this))) {
								Prefs.setMusic(this, false, Prefs.getPlayerName(this));
								button.k(0.5f);
								MusicManager.pause();
								sendWhatWithArgs(322,	302, 1);
							} else {
								Prefs.setMusic(this, true, Prefs.getPlayerName(this));
								button.k(1f);
								MusicManager.play(this, 2);
								sendWhatWithArgs(322,	302, 0);
							}
						break;
						
						case 208:
							
							if (Prefs.isSoundOn(this, Prefs.getPlayerName(this))) {
								Prefs.setSound(this, false, Prefs.getPlayerName(this));
								button.k(0.5f);
								soundManager.setSoundEnabled(false);
								sendWhatWithArgs(322,	301, 1);
							} else {
								Prefs.setSound(this, true, Prefs.getPlayerName(this));
								button.k(1f);
								soundManager.setSoundEnabled(true);
								sendWhatWithArgs(322,	301, 0);
							}
						break;
						
						case 207:
							
							if (Prefs.isVibrateOn(this, Prefs.getPlayerName(this))) {
								Prefs.setVibrate(this, false, Prefs.getPlayerName(this));
								button.k(0.5f);
								soundManager.setVibrationEnabled(false);
								sendWhatWithArgs(322,	303, 1);
							} else {
								Prefs.setVibrate(this, true, Prefs.getPlayerName(this));
								button.k(1f);
								soundManager.setVibrationEnabled(true);
								sendWhatWithArgs(322,	303, 0);
							}
						break;
						
						case 205:
							
							// Facebook
							AboutActivity.openUrl(this, getString(R.string.facebook_fan_page_url));
						break;
						
						case 203:
							
							// The market resource picks the link: 0 builds a Google Play link and
							// 1 an Amazon link from the package name, and any other value uses
							// R.string.app_link.
							int market = getResources().getInteger(R.integer.market);
							String downloadUrl = null;
							switch (market)
							{
								case 0:
									downloadUrl = "https://play.google.com/store/apps/details?id=" + AboutActivity.readPackageName(this);
									break;
								case 1:
									downloadUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + AboutActivity.readPackageName(this);
									break;
								default:
									downloadUrl = getString(R.string.app_link);
							}
							
							String appName = getString(R.string.app_name);
					        String shareBody = getString(R.string.share_message, appName, downloadUrl);
					        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					        sharingIntent.setType("text/plain");
					        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
					        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
						break;
						
						case 210:
							
							// Cycles the speed index and wraps to 0 at
							// Constants.ballSpeeds.length; with a length of 3 it goes 0, 1, 2, 0.
							int speed = Prefs.getSpeed(this, Prefs.getPlayerName(this)) + 1;
							if (speed >= Constants.ballSpeeds.length) {
								speed = 0;
							}
							String playerName = Prefs.getPlayerName(MenuActivity.this);
							SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MenuActivity.this);
							SharedPreferences.Editor editor = sharedPref.edit();
							// Written straight to the playerName + speed key with commit(), which
							// saves synchronously. setSpeedLevel then updates the marks and posts
							// 323 for the toast.
							editor.putInt(playerName + "speed", speed);
							editor.commit();
							setSpeedLevel(speed, true);
						break;
						
						case 211:
							
							intent = new Intent(this, ShopActivity.class);
							startActivity(intent);
							// The menu finishes after unloading its textures, so nothing here may
							// draw with them afterwards.
							MenuTextureManager.getInstance().unloadTextures(); 
							this.finish();
						break;
					}
					// Runs for every matched button, including the cases that finished the
					// activity.
					soundManager.playSound(2);
					// Undoes any N(0.9f) set by the else branch.
					resetSpriteScales();
					return true;
				}//if
			}//for
			//Playername
			if (c.a.g.g.a.b_2.c(playerNameText, pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
				Message msg = Message.obtain();
		        msg.what = 305;
		        handler.sendMessage(msg);
			}
			return true;
		} else {
			boolean isContains = false;
			for (c.a.d.h.c_2 button : buttons) {
				if (c.a.g.g.a.b_2.c(button,	pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
					button.N(0.9f);
					isContains = true;
				}
			}//for
			if (!isContains) {
				resetSpriteScales();
			}
		}
		return true;
	}
	
	private void sendWhat(int what) {
		// Message.obtain takes a message from the shared pool; the handler's switch gives the code
		// its meaning.
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	private void sendWhatWithArgs(int what, int arg1, int arg2) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		handler.sendMessage(msg);
	}
	
	private void resetSpriteScales() {
		// Sets N(1f) on every button, undoing the 0.9 set in p().
		for(c.a.d.h.c_2 sprite : buttons) {
			sprite.N(1f);
		}
	}
	
	/* User dialog */
	static void showNewUserDialog(final MenuActivity activity, boolean mandatory) {
		// mandatory only hides b_cancel. setCancelable(false) applies in both cases, so the dialog
		// closes only through its buttons' listeners.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_new_user, null);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		final Dialog dialog = a_2.a(activity, R.style.AlertDialogCustom, view);
		
		Button bOk = (Button) view.findViewById(R.id.b_ok);
		bOk.setTypeface(font);
		Button bCancel = (Button) view.findViewById(R.id.b_cancel);
		bCancel.setTypeface(font);
		dialog.findViewById(android.R.id.title).setVisibility(View.GONE);
		TextView title = (TextView) view.findViewById(R.id.t_title);
		title.setTypeface(font);
		EditText eName = (EditText) view.findViewById(R.id.e_name);
		eName.setTypeface(font);
		
		if (mandatory) {
			view.findViewById(R.id.b_cancel).setVisibility(View.GONE);
		}
		view.findViewById(R.id.b_ok).setOnClickListener(new AddPlayerListener(activity, eName, dialog));
		
		view.findViewById(R.id.b_cancel).setOnClickListener(new CancelNewPlayerListener(activity, dialog));
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	static void selectPlayer(MenuActivity activity, String playerName) {
		// Needs scoreText and playerNameText, so it works only after b() has built them; commit()
		// saves the name before the refresh below.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("player_", playerName);
		editor.commit();
		// Credits, name, toggles and speed marks are refreshed for the newly selected player.
		int credits = Prefs.getCredits(activity, playerName);
		activity.scoreText.X0(String.format("%010d", credits));
		activity.playerNameText.X0(playerName);
		
		activity.updateToggles(playerName);
		activity.setSpeedLevel(Prefs.getSpeed(activity, playerName), false);
	}
	
	static void showPlayersDialog(MenuActivity activity) {
		// Reloaded so that the positions SelectPlayerListener reads from activity.players match the
		// adapter's rows.
		activity.players = DB.loadPlayers(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_user, null);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		// Uses the shared dialog_user layout; here b_new goes to NewPlayerListener and b_cancel to
		// ClosePlayersListener.
		final Dialog dialog = a_2.a(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, view);
		ListView list = (ListView) view.findViewById(R.id.list);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		list.setOnItemClickListener(new SelectPlayerListener(activity, dialog));
		list.setAdapter(new PlayersAdapter(activity, R.layout.line_players, activity.players));
		Button bNew = (Button) view.findViewById(R.id.b_new);
		bNew.setTypeface(font);
		Button bSelect = (Button) view.findViewById(R.id.b_cancel);
		bSelect.setTypeface(font);
		TextView title = (TextView) view.findViewById(R.id.t_title);
		title.setTypeface(font);
			
		view.findViewById(R.id.b_new).setOnClickListener(new NewPlayerListener(activity, dialog));
		
		view.findViewById(R.id.b_cancel).setOnClickListener(new ClosePlayersListener(activity, dialog));
		
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/* Level packs lists */
	static void showLevelPacksDialog(final MenuActivity activity, List<String> levelPacks) {
		// Custom packs of the current player. b_new asks for a new pack name through
		// NewLevelPackListener, and a row opens that pack in the editor.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_user, null);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		final Dialog dialog = a_2.a(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, view);
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		// EditLevelPackListener gets the same levelPacks list as the adapter, so a row position
		// indexes it directly.
		listView.setOnItemClickListener(new EditLevelPackListener(activity, dialog, levelPacks));
		listView.setAdapter(new LevelPacksAdapter(activity, R.layout.line_level_packs, levelPacks));
		Button bNew = (Button) view.findViewById(R.id.b_new);
		bNew.setTypeface(font);
		Button bSelect = (Button) view.findViewById(R.id.b_cancel);
		bSelect.setTypeface(font);
		TextView title = (TextView) view.findViewById(R.id.t_title);
		title.setTypeface(font);
		title.setText(R.string.levelpacks_custom);
			
		view.findViewById(R.id.b_new).setOnClickListener(new NewLevelPackListener(activity, dialog));
		
		view.findViewById(R.id.b_cancel).setOnClickListener(new CloseLevelPacksListener(activity, dialog));
		
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * With create true, a new pack is written through LevelManager before EditorActivity starts.
	 * The pack name is stored in Prefs first, so it stays stored even when the write throws. Any
	 * exception sends 317 and the menu stays open.
	 */
	final void openLevelPack(final String levelPackName, boolean create) {

		final String playerName = Prefs.getPlayerName(this);
		Prefs.setLevelPack(this, playerName, levelPackName);
		try {
			if (create) {
				LevelManager.writeLevelPack(playerName, levelPackName);
			}
			Intent intent = new Intent(this, EditorActivity.class);
			startActivity(intent);
			// Textures are unloaded only after startActivity has returned, so the failure path
			// leaves them loaded.
			MenuTextureManager.getInstance().unloadTextures(); 
			this.finish();
			
		} catch (Exception e) {
			sendWhat(317);
		}
	}
	
	static void showAvailableLevelPacks(final MenuActivity activity, String[] data) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_user, null);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		final Dialog dialog = a_2.a(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, view);
		// Fixed-size list backed by the array. Each name has to be a key in
		// Constants.levelPackCounts, because OpenAvailableLevelPackListener unboxes that value.
		final List<String> list = Arrays.asList(data);
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		listView.setOnItemClickListener(new OpenAvailableLevelPackListener(activity, dialog, list));
		// The available packs reuse PlayersAdapter and its row layout to show plain names.
		listView.setAdapter(new PlayersAdapter(activity, R.layout.line_players, list));
		Button bNew = (Button) view.findViewById(R.id.b_new);
		// No create button here; b_cancel is relabelled as back.
		bNew.setVisibility(View.GONE);
		Button bSelect = (Button) view.findViewById(R.id.b_cancel);
		bSelect.setTypeface(font);
		TextView title = (TextView) view.findViewById(R.id.t_title);
		title.setTypeface(font);
		title.setText(R.string.levelpacks_available);
		bSelect.setText(R.string.back);
			
		view.findViewById(R.id.b_cancel).setOnClickListener(new CloseAvailableLevelPacksListener(activity, dialog));
		
		dialog.setCancelable(true);
		dialog.show();
	}
	
	static void showDownloadedLevelPacks(final MenuActivity activity, final List<LevelPack> levelPacks) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_user, null);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		final Dialog dialog = a_2.a(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, view);
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		// OpenDownloadedLevelPackListener gets the same LevelPack list as the adapter, so
		// positions match.
		listView.setOnItemClickListener(new OpenDownloadedLevelPackListener(activity, dialog, levelPacks));
		listView.setAdapter(new DownloadedLevelPacksAdapter(activity, R.layout.line_downloaded_level_packs, levelPacks));
		Button bNew = (Button) view.findViewById(R.id.b_new);
		bNew.setTypeface(font);
		Button bSelect = (Button) view.findViewById(R.id.b_cancel);
		bSelect.setTypeface(font);
		TextView title = (TextView) view.findViewById(R.id.t_title);
		title.setTypeface(font);
		title.setText(R.string.levelpacks_downloaded);
		// In this dialog b_new opens DownloadActivity through OpenDownloadActivityListener.
		bNew.setText(R.string.download);
			
		view.findViewById(R.id.b_new).setOnClickListener(new OpenDownloadActivityListener(activity, dialog));
		
		view.findViewById(R.id.b_cancel).setOnClickListener(new CloseDownloadedLevelPacksListener(activity, dialog));
		
		dialog.setCancelable(true);
		dialog.show();
	}
	
	private void showPermissionDialog() {
		// Three choices: Settings opens this app's details page with request code 101, OK asks for
		// the permission with request code 123, which onRequestPermissionsResult checks, and
		// Cancel only closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog);
        builder.setTitle(R.string.permission_needed);
        builder.setMessage(R.string.permission_explanation);

        builder.setNeutralButton(R.string.settings, new DialogInterface.OnClickListener() {
        	@Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", MenuActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        	@Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(MenuActivity.this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
            }
        });
		builder.show();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            // Nothing opens on grant; the list appears on the next press that posts 316 or 318.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                // shouldShowRequestPermissionRationale is false once the system will no longer
                // show its prompt, as after don't ask again. The dialog then comes back so its
                // Settings button can be reached.
                boolean showRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                if (!showRationale) {
                	showPermissionDialog();
                }
            }
        }
    }
	
	/**
	 * Any level other than 0 or 1 takes the hard branch. The marks get k() values of 0 and 0 for
	 * level 0, 0.7 and 0 for level 1, and 0.7 and 0.4 otherwise, matching those set in b(). With
	 * showAlert, the string id goes to 323 for a toast.
	 */
	private void setSpeedLevel(int level, boolean showAlert) {
		int speedText=0;
		if (level == 0) {
			this.speedNormalMark.k(0f);
			this.speedHardMark.k(0f);
			speedText = R.string.speed_easy;
		} else if (level == 1) {
			this.speedNormalMark.k(0.7f);
			this.speedHardMark.k(0f);
			speedText = R.string.speed_normal;
		} else {
			this.speedNormalMark.k(0.7f);
			this.speedHardMark.k(0.4f);
			speedText = R.string.speed_hard;
		}
		if (showAlert) {
			Message msg = Message.obtain();
			msg.what = 323;
			msg.arg1 = speedText;
			handler.sendMessage(msg);
		}
	}
	
}
