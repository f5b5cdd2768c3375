/*
 * Drives the menu's custom packs dialog and EditorActivity on a host JVM with simulated taps and
 * touches at scene coordinates. It covers the storage permission prompt and creating, reopening
 * and deleting packs. It also covers painting and erasing bricks with bonuses and anti-bonuses,
 * the tools row and the help overlays. Each test starts with a stored player and builds fresh
 * activities. Results are checked through the serialized grid, the pack file on external storage,
 * toasts and started intents. Idle pauses give loading and sliding rows time to finish.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.entities.Brick;
import sk.dorvaro.smashnbreak.entities.helpers.AntiBonusesHelper;
import sk.dorvaro.smashnbreak.entities.helpers.BonusesHelper;
import sk.dorvaro.smashnbreak.entities.helpers.ColorHelper;
import sk.dorvaro.smashnbreak.entities.helpers.ToolsHelper;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelManager;
import sk.dorvaro.smashnbreak.tools.SaveTool;

/** The custom packs dialog and the level editor (800x480 scene, y upward). */
public class EditorTest extends HostTestBase {
	/**
	 * The player name used in every pack file name and preference key in these tests.
	 */
	private static final String P = "tester";
	// tab column and tool row (tools row i sits at x = 37 + 74 i)
	private static final float TAB_X = 770, COLOURS = 443, BONUS = 369, ANTI = 295, TOOLS = 221, HELP = 147;
	/**
	 * For example, SAVE is slot 4, at 37 + 4 * 74 = 333; slot 7, at 555, has no name here.
	 */
	private static final float LOAD = 37, FILL = 111, CLEAR = 185, TEST = 259, SAVE = 333, COPY = 407, PASTE = 481, PREV = 629, NEXT = 703;

	@Before
	public void player() {
		storePlayer(P, true);
	}

	@Test
	public void editorButtonAsksForStoragePermissionWhenMissing() {
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MenuActivity menu = menu();
		tap(menu, 100, 534);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(app.getString(R.string.permission_needed), shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
		assertEquals(123, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
	}

	@Test
	public void newPackIgnoresEmptyNameRefusesDuplicateAndOpensEditorOnLevelOne() throws Exception {
		MenuActivity menu = menu();
		askName(menu, "  ");
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(Collections.emptyList(), LevelManager.listLevelPacks(P));

		// The space in "my pack" comes back as an underscore in both the pack name and the file
		// name.
		askName(menu, "my pack");
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
		// The file's first line starts with the pack name and the player, separated by semicolons.
		assertTrue(Files.readAllLines(pack("my_pack").toPath()).get(0).startsWith("my_pack;" + P + ";"));
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
		assertEquals("my_pack", editor.levelPack);
		assertEquals("001", editor.levelNumberText.getText());
		// Each cell serializes to two characters, and "--" is an empty cell, so 256 of them make a
		// blank level.
		assertEquals("--".repeat(256), SaveTool.serializeBricks(editor.bricks));

		// A second menu instance sees the pack written by the first, so duplicates are caught
		// across menu starts.
		MenuActivity again = menu();
		askName(again, "my pack");
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(app.getString(R.string.levelpack_exists), lastToast());

		askName(again, "v1.0"); // dots separate the parts of pack file names
		assertTrue(LevelManager.listLevelPacks(P).contains("v1_0"));
	}

	@Test
	public void backReturnsToMenuWhichReopensSamePackAndLevelAndDeletesPack() throws Exception {
		ActivityController<EditorActivity> first = editor("keep");
		tab(first.get(), TOOLS);
		// NEXT in the tools row moves from level 1 to level 2.
		tap(first.get(), NEXT, 37);
		tab(first.get(), COLOURS);
		tap(first.get(), TAB_X, HELP); // left with the palette and its help open
		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(first.get()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(first.get().isFinishing());
		// The first editor is paused, stopped and destroyed before the menu is built from the
		// intent it started.
		first.pause().stop().destroy();

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, back).setup().get();
		idle(1500);
		tap(menu, 100, 534);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Row 0 of the list is the only pack, keep.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EditorActivity reopened = Robolectric.buildActivity(EditorActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals("keep", reopened.levelPack);
		assertEquals(2, reopened.levelNumber);
		idle(500);
		tap(reopened, 37 + 74, 37); // the yellow swatch, where the fill tool sits when the tools row is shown
		// Colour index 1 gets selected, so the reopened editor shows the colour row, not the tools
		// row.
		assertEquals(1, EditorActivity.selectedColorIndex);
		// The grid stays blank, which also shows that the tap did not run the fill tool.
		assertEquals("--".repeat(256), SaveTool.serializeBricks(reopened.bricks));

		MenuActivity last = menu();
		tap(last, 100, 534);
		list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.i_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
		assertFalse(pack("keep").exists());
		// The adapter drops the deleted row at once, without the dialog being reopened.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void paintsSelectedBricksErasesAndTogglesBonuses() throws Exception {
		EditorActivity e = editor("paint").get();
		tap(e, 37 + 4 * 74, 37); // red
		touch(e, TouchEvent.ACTION_DOWN, x(0), y(0));
		touch(e, TouchEvent.ACTION_MOVE, x(1), y(0));
		touch(e, TouchEvent.ACTION_UP, x(2), y(0));
		// Row 0 after the drag over columns 0 to 2: "4+" three times and an empty fourth cell,
		// eight characters in all.
		assertEquals("4+4+4+--", row0(e));
		// A colour 4 brick takes 2 hits, which agrees with GameTest, where colours 3, 4 and 9 take
		// 1, 2 and 3 hits.
		assertEquals(2, ((Brick) e.bricks.get(0)).hitsLeft);
		tap(e, 765, 37); // eraser
		tap(e, x(1), y(0));
		assertEquals("4+--4+--", row0(e));

		tab(e, BONUS);
		tap(e, 37 + 74, 37); // breakthrough
		tap(e, x(0), y(0));
		Brick brick = (Brick) e.bricks.get(0);
		// The bonus replaces the '+' of the cell's code with 'b', and its sprite has a parent.
		assertEquals("4b--4+--", row0(e));
		assertNotNull(brick.getPowerUp().getParent());
		c.a.d.h.c_2 bonus = brick.getPowerUp();
		// Tapping the same brick again with the same bonus removes it: the code goes back to '+'
		// and the sprite loses its parent.
		tap(e, x(0), y(0));
		assertEquals("4+--4+--", row0(e));
		assertNull(bonus.getParent());
		// Column 1 is empty after the erase, so a bonus there is refused with error_brick_needed.
		tap(e, x(1), y(0));
		assertEquals(app.getString(R.string.error_brick_needed), lastToast());

		tab(e, ANTI);
		tap(e, 37 + 2 * 74, 37); // faster ball
		tap(e, x(2), y(0));
		// The anti-bonus marks the cell with 'x'.
		assertEquals("4+--4x--", row0(e));
		tap(e, x(2), y(0));
		assertEquals("4+--4+--", row0(e));
	}

	@Test
	public void toolsSaveLoadFillClearCopyPasteStepLevelsAndTest() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(P + "tools" + "leveledited_", 83).commit();
		EditorActivity e = editor("tools").get();
		tab(e, TOOLS);
		// Paste before any copy only shows msg_nothing_to_paste.
		tap(e, PASTE, 37);
		assertEquals(app.getString(R.string.msg_nothing_to_paste), lastToast());
		tap(e, FILL, 37);
		String full = "0+".repeat(256), empty = "--".repeat(256);
		assertEquals(full, SaveTool.serializeBricks(e.bricks));
		tap(e, SAVE, 37);
		assertEquals(app.getString(R.string.msg_level_saved, 83), lastToast());
		assertEquals(full, Files.readAllLines(pack("tools").toPath()).get(83));
		tap(e, CLEAR, 37);
		assertEquals(empty, SaveTool.serializeBricks(e.bricks));
		// Load reads level 83 back from the file, undoing the clear.
		tap(e, LOAD, 37);
		assertEquals(full, SaveTool.serializeBricks(e.bricks));
		tap(e, COPY, 37);
		assertEquals(app.getString(R.string.msg_copied, 83), lastToast());

		// NEXT on 83 moves to 084 with a blank grid. A second NEXT stays at 84 and shows
		// max_levels_in_pack, so 84 is the last level a pack can hold.
		tap(e, NEXT, 37);
		assertEquals("084", e.levelNumberText.getText());
		assertEquals(empty, SaveTool.serializeBricks(e.bricks));
		tap(e, NEXT, 37);
		assertEquals(84, e.levelNumber);
		assertEquals(app.getString(R.string.max_levels_in_pack, 84), lastToast());
		// The copy taken on level 83 is pasted into level 84.
		tap(e, PASTE, 37);
		assertEquals(app.getString(R.string.msg_pasted), lastToast());
		assertEquals(full, SaveTool.serializeBricks(e.bricks));

		// TEST sends the grid as the test.level extra on the sk.dorvaro.smashnbreak.Test action,
		// which the manifest resolves to GameActivity.
		tap(e, TEST, 37);
		Intent test = shadowOf(e).getNextStartedActivity();
		assertEquals("sk.dorvaro.smashnbreak.Test", test.getAction());
		assertEquals(full, test.getStringExtra("test.level"));
		assertEquals(GameActivity.class.getName(), app.getPackageManager().resolveActivity(test, 0).activityInfo.name);

		// Stepping back to 83 shows that level's saved full grid again.
		tap(e, PREV, 37);
		assertEquals("083", e.levelNumberText.getText());
		assertEquals(full, SaveTool.serializeBricks(e.bricks));
	}

	@Test
	public void helpOverlayOfEachTabPagesAndCloses() throws Exception {
		EditorActivity e = editor("help").get();
		ColorHelper colours = openHelp(e, COLOURS, ColorHelper.class);
		tap(e, 400, 277); // on the panel over an empty cell: the editor gets nothing
		closeHelp(e, colours);
		checkPaging(e, TOOLS, ToolsHelper.class, R.string.help_tools_load, R.string.help_tools_fill);
		checkPaging(e, BONUS, BonusesHelper.class, R.string.help_bonuses_bomb, R.string.help_bonuses_breakthrough);
		checkPaging(e, ANTI, AntiBonusesHelper.class, R.string.help_antibonuses_unbreakable, R.string.help_antibonuses_life_loss);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("--".repeat(256), SaveTool.serializeBricks(e.bricks));
	}

	/**
	 * Each page hint is a help string followed by help_tap_2_continue; one tap on the panel turns
	 * to the second page.
	 */
	private void checkPaging(EditorActivity e, float tab, Class<? extends c.a.d.a_2> type, int first, int second) {
		c.a.d.a_2 helper = openHelp(e, tab, type);
		assertEquals(app.getString(first) + app.getString(R.string.help_tap_2_continue), hint(helper));
		tap(e, 400, 277);
		assertEquals(app.getString(second) + app.getString(R.string.help_tap_2_continue), hint(helper));
		closeHelp(e, helper);
	}

	/**
	 * After the tab and the help button, waits 400 ms and returns the first scene child of the
	 * wanted class, requiring its j0() to be true; it fails when none is found.
	 */
	private static <T extends c.a.d.a_2> T openHelp(EditorActivity e, float tab, Class<T> type) {
		tab(e, tab);
		tap(e, TAB_X, HELP);
		idle(400);
		for (int i = 0; i < e.l().getScene().getChildCount(); i++) {
			if (type.isInstance(e.l().getScene().getChildByIndex(i))) {
				T helper = type.cast(e.l().getScene().getChildByIndex(i));
				assertTrue(helper.j0());
				return helper;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	private static void closeHelp(EditorActivity e, c.a.d.a_2 helper) {
		// Taps at (770, 443), the COLOURS tab position, and expects j0() false and
		// EditorActivity.helperOpen cleared.
		tap(e, 770, 443);
		assertFalse(helper.j0());
		assertFalse(EditorActivity.helperOpen);
	}

	private static String hint(c.a.d.a_2 helper) {
		// Searches from the last child back and returns the first Text with a newline followed by
		// "(", the shape of a page hint; it returns null when there is none.
		for (int i = helper.getChildCount() - 1; i >= 0; i--) {
			if (helper.getChildByIndex(i) instanceof Text) {
				String text = ((Text) helper.getChildByIndex(i)).getText();
				if (text.contains("\n(")) return text;
			}
		}
		return null;
	}

	/** A tab, then time for its row to slide in. */
	private static void tab(EditorActivity e, float tabY) {
		tap(e, TAB_X, tabY);
		idle(600);
	}

	private MenuActivity menu() {
		// A fresh menu on each call, given 1.5 s to load before any tap.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		idle(1500);
		return menu;
	}

	/** Editor button, "new", a name, OK. */
	private static void askName(MenuActivity menu, String name) {
		tap(menu, 100, 534);
		ShadowDialog.getLatestDialog().findViewById(R.id.b_new).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.e_name)).setText(name);
		ask.findViewById(R.id.b_ok).performClick();
	}

	/** The pack made and selected as MenuActivity.openLevelPack does, then the editor. */
	private ActivityController<EditorActivity> editor(String pack) throws Exception {
		Prefs.setLevelPack(app, P, pack);
		LevelManager.writeLevelPack(P, pack);
		ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class).setup();
		idle(500);
		return editor;
	}

	private static File pack(String name) {
		// Packs are stored as name.player.levelpack under SmashnBreak on external storage, e.g.
		// SmashnBreak/keep.tester.levelpack.
		return new File(Environment.getExternalStorageDirectory(), "SmashnBreak/" + name + "." + P + ".levelpack");
	}

	private static float x(int column) {
		// Column centres are 46 apart starting at 23, so column 2 is at 115.
		return 23 + column * 46;
	}

	private static float y(int row) {
		// Row centres are 25 apart going down from 467.5, so row 1 is at 442.5.
		return 467.5f - row * 25;
	}

	private static String row0(EditorActivity e) {
		// The first eight characters are the first four cells of row 0.
		return SaveTool.serializeBricks(e.bricks).substring(0, 8);
	}
}
