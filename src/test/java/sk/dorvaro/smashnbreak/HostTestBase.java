/*
 * Sets up the Robolectric host that the menu, game and online-pack tests share, and gives them
 * helpers that drive the app as a user and a device would. setUpHost fills app and fakes media,
 * storage and permissions before each test. touch hands one event to the engine and then drains
 * the main looper, so tap's down is fully handled before its up. storePlayer writes the players
 * table and the preference the app reads, and lastToast reads back what a CustomToast showed.
 */
package sk.dorvaro.smashnbreak;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.AndBreaker.R;

/**
 * The host's part of every test, as a device gives it: media files that play, mounted storage
 * and the storage permission granted. Touches go through the engine's scene.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
	protected Application app;

	@Before
	public void setUpHost() {
		// JUnit runs this before a subclass's own @Before methods, so helpers and subclasses can
		// rely on app being set when their setup reads resources or writes data.
		app = RuntimeEnvironment.getApplication();
		// tracks an hour long, so looped music does not flood the looper with restarts
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Mounted storage and both storage permissions let the code that reads and writes pack
		// files under the external storage directory run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	protected static void idle(long millis) {
		// Advances the main looper's clock by millis and runs everything due in that span; this is
		// how tests let delayed animations and posted starts happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void touch(BaseGameActivity activity, int action, float x, float y) {
		activity.l().onTouch(new c.a.e.a.a_2(action, x, y));
		// Drains what the touch posted, so the caller and the next touch see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap: down and up at one point of the scene (y grows upward). */
	protected static void tap(BaseGameActivity activity, float x, float y) {
		touch(activity, TouchEvent.ACTION_DOWN, x, y);
		touch(activity, TouchEvent.ACTION_UP, x, y);
	}

	/** A player stored as the new-player dialog stores one; a selected one becomes the current player. */
	protected void storePlayer(String name, boolean selected) {
		// Uses the database name and table shape the app reads players from. CREATE IF NOT EXISTS
		// lets this run whether or not the table exists yet, and SQLite assigns the id, so each
		// call adds one row.
		SQLiteDatabase db = app.openOrCreateDatabase("levels.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS players (_id INTEGER PRIMARY KEY,_player TEXT);");
		db.execSQL("INSERT INTO players (_player) VALUES (?)", new Object[] {name});
		db.close();
		if (selected) {
			// commit writes synchronously, so an activity built right after this sees the selected
			// player.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("player_", name).commit();
		}
	}

	/** The text of the last toast (CustomToast's view), or null when none was shown. */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// getLatestToast is null when no toast has appeared during the test, which callers use to
		// assert that nothing was shown.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.t_toast)).getText().toString();
	}
}
