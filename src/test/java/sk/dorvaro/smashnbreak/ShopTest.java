/*
 * Drives the shop and the menu under Robolectric by tapping scene points and pressing Back,
 * calling idle between steps so the moves settle, then checking sprite positions with assertAt.
 * Hidden sprites are expected at (-480, -480). Purchases are checked through Prefs credits and
 * bought flags. The last test applies a background and builds the menu from the intent the shop
 * starts.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.managers.textures.MenuTextureManager;

/**
 * The shop: categories, items with prices, buy with confirmation, apply, Back; and the
 * menu loading the applied item.
 */
public class ShopTest extends HostTestBase {
	private static final String PLAYER = "shopper";
	// Layout of a category's items (ShopActivity.buildItems): the second item of the first row,
	// rows of 88 centred (5 rows of balls or backgrounds).
	private static final float ITEM_X = 240, ITEM_Y = 620;

	/**
	 * Runs before every test, so each one starts with this player stored.
	 */
	@Before
	public void storePlayer() {
		// As AddPlayerListener and selectPlayer store a new player.
		storePlayer(PLAYER, true);
	}

	@Test
	public void menuOpensShopWhereCategoryOpensAndBackReturnsToList() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		idle(1500);
		// The shop button: the next assertion expects it to start ShopActivity.
		tap(menu, 416, 64);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());
		// Building from the captured intent hands the shop what the menu sent.
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, started).setup().get();
		idle(1000);
		// Category headers stand 150 apart: header 0 at 600, header 1 at 450, header 3 at 150.
		assertAt(header(shop, 0), 240, 600);
		assertAt(header(shop, 3), 240, 150);
		assertAt(item(shop.paddleItems, 0), -480, -480);

		tap(shop, 240, 450); // paddles
		idle(1000);
		// Columns are 160 apart: item 0 at x 80, item 1 at 240. The second item's tag is 2002
		// here, 1002 for balls and 3002 for backgrounds.
		assertAt(item(shop.paddleItems, 0), 80, 576); // 4 rows of paddles
		assertAt(item(shop.paddleItems, 1), 240, 576);
		assertEquals(2002, item(shop.paddleItems, 1).getTag());
		assertAt(header(shop, 0), -480, -480);

		pressBack(shop);
		idle(1000);
		assertAt(header(shop, 1), 240, 450);
		assertAt(item(shop.paddleItems, 1), -480, -480);
		assertFalse(shop.isFinishing());
	}

	@Test
	public void buyAsksThenTakesPriceMarksBoughtAndOffersApply() {
		// Enough for the 1000-credit item, leaving 1500 - 1000 = 500 after buying.
		Prefs.setCredits(app, PLAYER, 1500);
		ShopActivity shop = openCategory(240, 600); // balls
		tap(shop, ITEM_X, ITEM_Y); // basketball, 1000 credits
		idle(1000);
		// An unbought item brings the buy button to y 50; once bought, it leaves for y -200 and
		// apply takes its place.
		assertAt(shop.buyButton, 240, 50);

		tap(shop, 240, 50);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals(app.getString(R.string.buy_sure, 1000), text(confirm, R.id.t_msg));
		// Cancelling must leave the credits untouched.
		confirm.findViewById(R.id.b_cancel).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(1500, Prefs.getCredits(app, PLAYER));

		tap(shop, 240, 50);
		confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.b_ok).performClick();
		idle(1000);
		assertFalse(confirm.isShowing());
		assertEquals(500, Prefs.getCredits(app, PLAYER));
		assertTrue(Prefs.isBought(app, PLAYER, 1002));
		assertAt(shop.applyButton, 240, 50);
		assertAt(shop.buyButton, 240, -200);
	}

	@Test
	public void buyWithTooFewCreditsToastsAndChangesNothing() {
		// One credit below the price, so this is the boundary case.
		Prefs.setCredits(app, PLAYER, 999);
		ShopActivity shop = openCategory(240, 600);
		// Taken before the taps, so the assertSame below proves no confirm dialog was created.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(shop, ITEM_X, ITEM_Y);
		idle(1000);
		tap(shop, 240, 50);

		assertEquals(app.getString(R.string.cannot_afford), lastToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(999, Prefs.getCredits(app, PLAYER));
		assertFalse(Prefs.isBought(app, PLAYER, 1002));
	}

	@Test
	public void applyStoresActiveItemReturnsToListAndMenuLoadsIt() {
		// Marks item 3002 as bought in the default preferences, so the apply button appears
		// without a purchase.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(PLAYER + ".BOUGHT.3002", true).commit();
		ShopActivity shop = openCategory(240, 150); // backgrounds
		tap(shop, ITEM_X, ITEM_Y); // background_old.jpg, bought
		idle(1000);
		assertAt(shop.applyButton, 240, 50);

		tap(shop, 240, 50);
		assertEquals("background_old.jpg", Prefs.getActiveItemFile(app, PLAYER, 504));
		assertEquals(app.getString(R.string.item_used), lastToast());
		idle(1000);
		// After applying, the shop is back on the category list with the items hidden.
		assertAt(header(shop, 3), 240, 150);
		assertAt(item(shop.backgroundItems, 1), -480, -480);

		pressBack(shop); // on the list: back to the menu
		Intent started = shadowOf(shop).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(shop.isFinishing());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started).setup().get();
		// The menu must show the texture that MenuTextureManager holds at index 0.
		assertSame(MenuTextureManager.getInstance().getTexture(0), menu.background.getTextureRegion());
		// The placeholder backgrounds are all 480x800: the size tells the background kind only.
		assertEquals(480f, menu.background.getTextureRegion().getWidth(), 0f);
		assertEquals(800f, menu.background.getTextureRegion().getHeight(), 0f);
	}

	/**
	 * Builds a shop with no intent, waits, then taps a header (240, 600 for balls; 240, 150 for
	 * backgrounds) and waits for the items to settle.
	 */
	private ShopActivity openCategory(float x, float y) {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		idle(1000);
		tap(shop, x, y);
		idle(1000);
		return shop;
	}

	private static void pressBack(ShopActivity shop) {
		// Only a key-down event is sent; idle(0) then runs the work it queued.
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	private static c.a.d.h.c_2 header(ShopActivity shop, int index) {
		return (c.a.d.h.c_2) shop.categoryButtons.get(index);
	}

	private static c.a.d.h.c_2 item(java.util.Vector items, int index) {
		return (c.a.d.h.c_2) items.get(index);
	}

	private static void assertAt(c.a.d.h.c_2 sprite, float x, float y) {
		// A half-pixel tolerance absorbs float rounding in animated positions.
		assertEquals(x, sprite.x(), 0.5f);
		assertEquals(y, sprite.Y(), 0.5f);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
