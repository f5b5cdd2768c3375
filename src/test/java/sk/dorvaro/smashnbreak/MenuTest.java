/*
 * Exercises the splash screen and the main menu's scene on a Robolectric host: loading in a
 * background task, creating and selecting players, the sound, music and vibration toggles, and the
 * three-step speed control. Each test stores players and settings through the same database and
 * preferences the app reads, then builds MenuActivity. startMenu idles until the scene's buttons
 * are up. The test then taps scene coordinates and checks Prefs, the menu's texts, the values its
 * buttons and speed marks report, and the last toast.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Prefs;

/** Start, first player, players, toggles and speed, driven through the menu's scene. */
public class MenuTest extends HostTestBase {

	/** The splash shows its texts in the asset font; the menu opens only after the background task. */
	@Test
	public void splashLoadsSoundsInBackgroundThenOpensMenu() throws Exception {
		// Captures AsyncTask work instead of running it, so the test decides when the loading
		// happens and can prove the menu waits for it.
		List<Runnable> background = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int id : new int[] {R.id.t_logo, R.id.t_loading}) {
			TextView text = splash.findViewById(id);
			assertTrue(text.getText().length() > 0);
			ShadowLegacyTypeface font = Shadow.extract(text.getTypeface());
			assertEquals("fonts/game.ttf", font.getFontDescription().getFamilyName());
		}
		// A full second of looper time with the task still held must not start the menu.
		idle(1000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		assertEquals(1, background.size());
		// Runs the captured task on a real thread, bounded by 10 s. The idle that follows lets its
		// completion, posted to the main looper, start MenuActivity.
		Thread worker = new Thread(background.get(0));
		worker.start();
		worker.join(10000);
		idle(100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** No player: mandatory dialog; empty name ignored, taken name toasts, a good name is stored and shown. */
	@Test
	public void firstPlayerIsAskedStoredSelectedAndShown() {
		// Anna exists but no player is selected, so the menu must ask for one. The credits are
		// stored ahead under the name the typed text will become, to show they appear once that
		// player is chosen.
		storePlayer("Anna", false);
		Prefs.setCredits(app, "bob_smith_jr", 1234);
		MenuActivity menu = startMenu();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.GONE, dialog.findViewById(R.id.b_cancel).getVisibility());

		// A blank name keeps the dialog open, writes nothing and shows no toast.
		enterName(dialog, "   ");
		assertTrue(dialog.isShowing());
		assertEquals("", Prefs.getPlayerName(app));
		assertNull(ShadowToast.getLatestToast());

		// A name already in the table toasts username_exists and adds no duplicate row.
		enterName(dialog, "Anna");
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.username_exists), lastToast());
		assertEquals(Arrays.asList("Anna"), DB.loadPlayers(app));

		// Leading and trailing spaces are dropped, and the inner space and the dot each become an
		// underscore: " bob smith.jr " is stored as bob_smith_jr.
		enterName(dialog, " bob smith.jr ");
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("Anna", "bob_smith_jr"), DB.loadPlayers(app));
		assertEquals("bob_smith_jr", Prefs.getPlayerName(app));
		assertEquals("bob_smith_jr", menu.playerNameText.getText());
		// The score text pads credits to ten digits, so 1234 shows as 0000001234.
		assertEquals("0000001234", menu.scoreText.getText());
	}

	/** The players button lists players, a row selects one and refreshes the menu, "new" can be cancelled. */
	@Test
	public void playersButtonListsSelectsAndOffersNewPlayer() {
		// Anna is current, while Bob's stored settings differ in every field checked: 77 credits,
		// music and vibration off, and speed 2 written straight under the key Bobspeed. A correct
		// refresh must therefore change each of them.
		storePlayer("Bob", false);
		storePlayer("Anna", false);
		select("Anna");
		Prefs.setCredits(app, "Bob", 77);
		Prefs.setMusic(app, false, "Bob");
		Prefs.setVibrate(app, false, "Bob");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("Bobspeed", 2).commit();
		MenuActivity menu = startMenu();
		assertEquals(1f, button(menu, 206).g0(), 0f);
		assertEquals(0f, menu.speedHardMark.g0(), 0f);

		// (48, 48) is the players button at the bottom left of the scene.
		tap(menu, 48, 48);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 holds Bob even though Bob was stored first, so the row is read from the adapter
		// rather than assumed from insertion order.
		TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.t_player);
		assertEquals("Bob", row.getText().toString());
		list.performItemClick(row, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals("Bob", Prefs.getPlayerName(app));
		assertEquals("Bob", menu.playerNameText.getText());
		assertEquals("0000000077", menu.scoreText.getText());
		// Tags 206 and 207 are the buttons that the music and vibration taps change in the toggle
		// test. Bob's off settings show as 0.5 on them, while 208, whose setting he left on, stays
		// at 1.
		assertEquals(1f, button(menu, 208).g0(), 0f);
		assertEquals(0.5f, button(menu, 206).g0(), 0f);
		assertEquals(0.5f, button(menu, 207).g0(), 0f);
		assertEquals(0.4f, menu.speedHardMark.g0(), 0f); // Bob plays hard

		tap(menu, 48, 48);
		// Reached from the list, the new-player dialog shows its cancel button, unlike the
		// first-player dialog, and cancelling keeps Bob selected.
		ShadowDialog.getLatestDialog().findViewById(R.id.b_new).performClick();
		Dialog newPlayer = ShadowDialog.getLatestDialog();
		assertTrue(newPlayer.isShowing());
		assertEquals(View.VISIBLE, newPlayer.findViewById(R.id.b_cancel).getVisibility());
		newPlayer.findViewById(R.id.b_cancel).performClick();
		assertFalse(newPlayer.isShowing());
		assertEquals("Bob", Prefs.getPlayerName(app));
	}

	/** Sound, music and vibration buttons flip the player's setting, dim the button and toast. */
	@Test
	public void toggleButtonsFlipSettingDimAndToast() {
		storePlayer("Anna", false);
		select("Anna");
		MenuActivity menu = startMenu();

		// (40, 400) is the sound button. Tapping it twice proves the toggle flips back, and each
		// flip toasts its new state.
		tap(menu, 40, 400);
		assertFalse(Prefs.isSoundOn(app, "Anna"));
		assertEquals(0.5f, button(menu, 208).g0(), 0f);
		assertEquals("Sound off", lastToast());
		tap(menu, 40, 400);
		assertTrue(Prefs.isSoundOn(app, "Anna"));
		assertEquals(1f, button(menu, 208).g0(), 0f);
		assertEquals("Sound on", lastToast());

		tap(menu, 140, 282);
		assertFalse(Prefs.isMusicOn(app, "Anna"));
		assertEquals(0.5f, button(menu, 206).g0(), 0f);
		assertEquals("Music off", lastToast());

		tap(menu, 80, 330);
		assertFalse(Prefs.isVibrateOn(app, "Anna"));
		assertEquals(0.5f, button(menu, 207).g0(), 0f);
		assertEquals("Vibration off", lastToast());
		// The music and vibration taps left sound untouched, so each button writes only its own
		// setting.
		assertTrue(Prefs.isSoundOn(app, "Anna"));
	}

	/** The speed button cycles normal -> hard -> easy -> normal, with marks, toast and the stored speed. */
	@Test
	public void speedButtonCyclesLevels() {
		storePlayer("Anna", false);
		select("Anna");
		MenuActivity menu = startMenu();
		// A player with no stored speed starts at 1, with only the normal mark raised.
		assertEquals(1, Prefs.getSpeed(app, "Anna"));
		assertMarks(menu, 0.7f, 0f);

		// (240, 233) is the speed button; each tap stores the next value, 1 to 2 to 0 and back to
		// 1. The normal mark reads 0.7 at 1 and 2 and 0 at 0, and the hard mark reads 0.4 only at
		// 2.
		tap(menu, 240, 233);
		assertEquals(2, Prefs.getSpeed(app, "Anna"));
		assertMarks(menu, 0.7f, 0.4f);
		assertEquals(app.getString(R.string.speed_hard), lastToast());

		tap(menu, 240, 233);
		assertEquals(0, Prefs.getSpeed(app, "Anna"));
		assertMarks(menu, 0f, 0f);
		assertEquals(app.getString(R.string.speed_easy), lastToast());

		tap(menu, 240, 233);
		assertEquals(1, Prefs.getSpeed(app, "Anna"));
		assertMarks(menu, 0.7f, 0f);
		assertEquals(app.getString(R.string.speed_normal), lastToast());
	}

	private MenuActivity startMenu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// 1500 ms of looper time brings up the scene's buttons before the first tap.
		idle(1500);
		return menu;
	}

	private static c.a.d.h.c_2 button(MenuActivity menu, int tag) {
		for (c.a.d.h.c_2 button : menu.buttons) {
			if (button.getTag() == tag) {
				return button;
			}
		}
		// An unknown tag fails the test here rather than returning null.
		throw new AssertionError("no button " + tag);
	}

	private static void assertMarks(MenuActivity menu, float normal, float hard) {
		assertEquals(normal, menu.speedNormalMark.g0(), 0f);
		assertEquals(hard, menu.speedHardMark.g0(), 0f);
	}

	private static void enterName(Dialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.e_name)).setText(name);
		dialog.findViewById(R.id.b_ok).performClick();
		// idle(0) runs what the click posted for now, before the caller checks the dialog, the
		// toast or the stored players.
		idle(0);
	}

	private void select(String name) {
		// The same preference key storePlayer writes for a selected player.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("player_", name).commit();
	}
}
