/*
 * Drives the main menu's extra features end to end on a Robolectric host: the play flow from pack
 * list to level grid to a started game, unlocking a locked level with credits, the About screen,
 * the share and fan-page intents, the exit counter with its more-apps dialog, and the release of a
 * sprite's vertex buffer. menu() stores a selected player before building MenuActivity. grid()
 * builds on it by idling until the buttons exist, tapping play and choosing the first pack. No
 * activity is really launched: next() reads the intent the menu would have started, and
 * assertGameStarted checks that intent, the stored last level and that the menu finishes.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelStat;
import sk.dorvaro.smashnbreak.managers.textures.MenuTextureManager;

/** Play (packs, level grid, unlock), About, share, fan page, leaving, the house ad and the engine's vertex buffers. */
public class MenuExtrasTest extends HostTestBase {
	private static final String PLAYER = "extras";
	/**
	 * Name of the first bundled pack, which grid() always selects; a started game must carry it as
	 * its levelpack extra.
	 */
	private static final String PACK = "04.caca_express_by_Lee";

	/** Stores a player as MenuActivity's new-player dialog does, then starts the menu (no frame drawn yet). */
	private MenuActivity menu() {
		// The player must be selected before the build, otherwise the menu opens its mandatory
		// new-player dialog instead.
		storePlayer(PLAYER, true);
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** The menu with its buttons in place, the play button tapped, the first pack chosen. */
	private MenuActivity grid() {
		MenuActivity menu = menu();
		// 1500 ms of looper time lets the menu's buttons appear before the play button at the
		// scene centre (240, 400) is tapped.
		idle(1500);
		tap(menu, 240, 400);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		idle(100);
		return menu;
	}

	/** Level n's tile centre: seven 60-wide tiles a row with 5 gaps, 18 levels make 3 rows centred on (240, 400). */
	private static void tapLevel(MenuActivity menu, int n) {
		// The column is (n-1)%7 and the row (n-1)/7. Level 3 lands at (175, 465) in the top row
		// and level 9 at (110, 400) in the middle row. The row step is subtracted because scene y
		// grows upward, which puts level 1 at the top left.
		tap(menu, 45 + 65 * ((n - 1) % 7), 465 - 65 * ((n - 1) / 7));
	}

	private static void back(MenuActivity menu) {
		// The short idle runs whatever the key posted before the caller checks for finishing or
		// for dialogs.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
	}

	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertGameStarted(MenuActivity menu, int level) {
		// A game does not start at once: the looper runs 400 ms before the next started intent is
		// read. lastLevel is read from the same default preferences the menu writes.
		idle(400);
		Intent game = next(menu);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(PACK, game.getStringExtra("levelpack"));
		assertEquals(level, PreferenceManager.getDefaultSharedPreferences(menu).getInt("lastLevel", -1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void playListsBundledPacksAndGridOpensLevelsWithAStatRow() {
		// The third LevelStat argument runs from 2 to 4 and the fifth from 1 to 3. The texture
		// check below shows tiles 2 to 4 drawn with three different textures, while level 1 and
		// the locked level 5 share one.
		for (int rating = 1; rating <= 3; rating++) {
			DB.updateLevelScore(app, new LevelStat(PLAYER, PACK, rating + 1, 0, rating, 40));
		}
		MenuActivity menu = menu();
		idle(1500);
		tap(menu, 240, 400);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Both bundled packs are listed in this order, so item 0 is PACK.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("04.caca_express_by_Lee", "05.variations_by_pat"),
				Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

		list.performItemClick(null, 0, 0);
		idle(100);
		assertTrue(menu.levelSelector.j0());
		// child 0 is the backdrop, then the tiles in level order
		assertEquals(1 + 18, menu.levelSelector.getChildCount());
		// Level 5 shows the same texture as level 1, with the lock added as its first child; that
		// child is how the test tells a locked tile from an open one.
		int[] textures = {13, 14, 15, 16, 13};
		for (int level = 1; level <= 5; level++) {
			c.a.d.h.c_2 tile = (c.a.d.h.c_2) menu.levelSelector.getChildByIndex(level);
			assertSame("level " + level, MenuTextureManager.getInstance().getTexture(textures[level - 1]), tile.getTextureRegion());
		}
		// a locked tile shows the lock instead of its number
		c.a.d.h.c_2 lock = (c.a.d.h.c_2) menu.levelSelector.getChildByIndex(5).getChildByIndex(0);
		assertSame(MenuTextureManager.getInstance().getTexture(12), lock.getTextureRegion());

		// Level 3 carries no lock here, so its tap starts the game directly with no unlock dialog.
		tapLevel(menu, 3);
		assertGameStarted(menu, 3);
	}

	@Test
	public void lockedLevelUnlocksFor200CreditsAndStarts() {
		// 350 credits cover the 200-credit price once. Confirming leaves 150, writes one stat row
		// for the unlocked level, and starts the game as for an open level.
		Prefs.setCredits(app, PLAYER, 350);
		MenuActivity menu = grid();
		tapLevel(menu, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.b_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(150, Prefs.getCredits(app, PLAYER));
		assertEquals(1, DB.loadLevelStats(app, PLAYER, PACK).size());
		assertGameStarted(menu, 2);
	}

	@Test
	public void lockedLevelWithTooFewCreditsOnlyToasts() {
		// 199 is one below the price. The latest dialog stays the pack list, so no unlock dialog
		// opened, and the toast formats the price 200 into locked_level.
		Prefs.setCredits(app, PLAYER, 199);
		MenuActivity menu = grid();
		Dialog packs = ShadowDialog.getLatestDialog();
		tapLevel(menu, 2);
		assertSame(packs, ShadowDialog.getLatestDialog());
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.t_toast);
		assertEquals(app.getString(R.string.locked_level, 200), toast.getText().toString());
		assertEquals(199, Prefs.getCredits(app, PLAYER));
		// Runs past the 400 ms a game start needs, so a delayed start would show up here as an
		// intent.
		idle(400);
		assertNull(next(menu));
	}

	@Test
	public void backClosesTheGridAndItsTilesNoLongerStartLevels() {
		MenuActivity menu = grid();
		// After back the grid is closed but the menu stays open. A tap where level 1's tile was
		// must not start a game, even after the start delay.
		back(menu);
		assertFalse(menu.levelSelector.j0());
		assertFalse(menu.isFinishing());
		tapLevel(menu, 1);
		idle(400);
		assertNull(next(menu));
	}

	@Test
	public void houseAdInTheUnlockDialogOpensItsStoreLink() {
		// Exactly the price: the smallest balance that shows the unlock dialog rather than a
		// toast.
		Prefs.setCredits(app, PLAYER, 200);
		MenuActivity menu = grid();
		tapLevel(menu, 2);
		ImageView ad = ShadowDialog.getLatestDialog().findViewById(R.id.i_ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Finds which entry of adImages the dialog picked by matching the drawable's resource id.
		// The link opened must be the store URL at that same index, so the two arrays have to stay
		// aligned.
		int index = -1;
		for (int i = 0; i < Constants.adImages.length; i++) {
			if (Constants.adImages[i] == shadowOf(ad.getDrawable()).getCreatedFromResId()) {
				index = i;
			}
		}
		assertTrue(index >= 0);
		ad.performClick();
		Intent link = next(menu);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Constants.adPlayStoreUrls[index], link.getDataString());
	}

	@Test
	public void aboutShowsNameWithVersionAndOpensHomepageAndEmail() {
		MenuActivity menu = menu();
		idle(1500);
		// (440, 400) is the About button in scene coordinates.
		tap(menu, 440, 400);
		Intent intent = next(menu);
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

		// The captured intent is replayed into a real AboutActivity, since the test never launches
		// one.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals("Brick Breaker 1.0", ((TextView) about.findViewById(R.id.t_app_name)).getText().toString());
		assertEquals(app.getText(R.string.about_text).toString(), ((TextView) about.findViewById(R.id.t_about)).getText().toString());
		about.findViewById(R.id.b_homepage).performClick();
		Intent homepage = next(about);
		assertEquals(Intent.ACTION_VIEW, homepage.getAction());
		assertEquals(app.getString(R.string.developer_link), homepage.getDataString());
		about.findViewById(R.id.b_email).performClick();
		Intent chooser = next(about);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual mail intent in EXTRA_INTENT; its type and its single
		// recipient come from the email resource.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals(Arrays.asList(app.getString(R.string.email)), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void shareOffersTheStoreLinkAndFacebookOpensTheFanPage() {
		MenuActivity menu = menu();
		idle(1500);
		// (380, 534) is the share button and (380, 265) the fan-page button.
		tap(menu, 380, 534);
		Intent chooser = next(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text ends in the store listing for the app's own package name, so it follows
		// whatever package the build uses.
		assertEquals("Try Brick Breaker, a brick-breaker game: https://play.google.com/store/apps/details?id=" + app.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		tap(menu, 380, 265);
		Intent fanPage = next(menu);
		assertEquals(Intent.ACTION_VIEW, fanPage.getAction());
		assertEquals(app.getString(R.string.facebook_fan_page_url), fanPage.getDataString());
	}

	@Test
	public void backExitsAndEveryThirdExitOffersMoreApps() {
		// The exit count persists across activities. The first two backs finish at once; the third
		// shows the more-apps dialog and keeps the menu alive until it is answered.
		for (int exit = 1; exit <= 2; exit++) {
			MenuActivity menu = menu();
			back(menu);
			assertTrue(menu.isFinishing());
		}
		MenuActivity menu = menu();
		back(menu);
		assertFalse(menu.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the developer link and then finishes the menu.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		Intent link = next(menu);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(app.getString(R.string.developer_link), link.getDataString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void moreAppsCancelJustLeaves() {
		// Presets the run count so the very first back reaches the third-exit dialog without two
		// earlier activities.
		Prefs.setRuns(app, 3, PLAYER);
		MenuActivity menu = menu();
		back(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertTrue(menu.isFinishing());
		assertNull(next(menu));
		// the count starts again: the next exit leaves at once
		MenuActivity again = menu();
		back(again);
		assertTrue(again.isFinishing());
	}

	@Test
	public void spriteBufferIsBoundWhenDrawnAndDeletedTheFrameAfterItsDisposal() {
		MenuActivity menu = menu();
		// The first entry of menu.buttons is the play button, which has not yet been drawn when it
		// is read here.
		c.a.d.h.c_2 play = menu.buttons.get(0);
		org.andengine.opengl.d.b_2 buffer = play.getVertexBufferObject();
		assertFalse(buffer.c());
		idle(100);
		assertTrue(buffer.c());

		// The GL state records deleted buffers. The count must not change when disposal is
		// requested, must rise by exactly one within the next 40 ms of frames, and must stay there
		// after more frames. This shows the buffer is deleted once, and only on a later frame.
		List<Integer> deleted = menu.l().getGLState().getDeletedBuffers();
		int before = deleted.size();
		play.e0();
		buffer.s();
		assertEquals(before, deleted.size());
		idle(40);
		assertEquals(before + 1, deleted.size());
		assertFalse(buffer.c());
		assertThrows(c.a.g.d.a_2.class, buffer::s);
		idle(100);
		assertEquals(before + 1, deleted.size());
	}
}
