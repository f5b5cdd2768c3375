/*
 * Runs the custom-pack round trip against a local LevelServer listening on the port in the
 * server_address resource. It covers uploading a player's pack from the share icon, listing and
 * downloading server packs in DownloadActivity, and opening, playing and deleting a downloaded
 * pack from the menu. startServer waits for the port, starts the server, takes two real level
 * lines from the first bundled pack and selects the player; stopServer shuts the server down after
 * each test. Network calls run on real threads, so tests poll with waitFor while the main looper
 * runs. They switch connectivity off by setting a null active network and then restore the saved
 * one.
 */
package sk.dorvaro.smashnbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.levels.LevelSelector;

/** Uploading a custom pack, the server's list, downloading, playing and deleting it. */
public class OnlinePacksTest extends HostTestBase {
	private static final String PLAYER = "ann";
	private static final String PACK = "Towers";
	private levelserver.LevelServer server;
	private String address;
	private String[] levels;

	@Before
	public void startServer() throws Exception {
		address = app.getString(R.string.server_address);
		// An earlier server may still hold the port; the loop polls every 100 ms for up to 5 s
		// before failing.
		int port = levelserver.LevelServer.portOf(address);
		long end = System.currentTimeMillis() + 5000;
		while (!portFree(port)) {
			if (System.currentTimeMillis() > end) {
				fail("port " + port + " is taken: stop the running level server stand-in first");
			}
			Thread.sleep(100);
		}
		server = new levelserver.LevelServer(port);
		server.start();
		List<String> bundled = Files.readAllLines(new File("assets/levels/04.caca_express_by_Lee").toPath());
		levels = new String[] {bundled.get(1), bundled.get(2)};
		// The selected player is the author of the uploaded pack and part of the downloaded file's
		// name.
		storePlayer(PLAYER, true);
	}

	@After
	public void stopServer() {
		// server is null when startServer failed before creating it.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void shareIconUploadsTheCustomPack() throws Exception {
		// A custom pack file is named pack.player.levelpack and holds a header of pack, player, a
		// date and 1, then one level per line; the menu's custom-pack list reads it from this
		// folder.
		File dir = new File(Environment.getExternalStorageDirectory(), "SmashnBreak");
		dir.mkdirs();
		Files.writeString(new File(dir, PACK + "." + PLAYER + ".levelpack").toPath(),
				PACK + ";" + PLAYER + ";2024-05-01;1\n" + levels[0] + "\n" + levels[1]);
		MenuActivity menu = menu();
		// (100, 534) opens the custom-pack dialog.
		tap(menu, 100, 534);
		ListView list = dialogList();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(PACK, text(row, R.id.t_name));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the upload must stop at a no_network toast and leave the server's
		// list empty, which get returns as an empty string.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		row.findViewById(R.id.i_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
		idle(100);
		assertEquals(app.getString(R.string.no_network), lastToast());
		assertEquals("", get("get-levelpacks.php"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		row.findViewById(R.id.i_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
		// The upload runs on a real thread, so the test polls until the uploaded toast appears.
		waitFor(() -> app.getString(R.string.uploaded).equals(lastToast()));

		// The list line is split on ';'. Field 1 is the pack name, 2 the author, 3 the server's id
		// for the pack and 4 the level count. The levels fetched by that id come back one per
		// line, each ended by the newline that get appends.
		String[] listed = get("get-levelpacks.php").trim().split(";");
		assertEquals(PACK, listed[1]);
		assertEquals(PLAYER, listed[2]);
		assertEquals("2", listed[4]);
		assertEquals(levels[0] + "\n" + levels[1] + "\n", get("get-levels-get.php?id_levelpack=" + listed[3]));
	}

	@Test
	public void downloadListShowsServerPacksElseToasts() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		download();
		assertEquals(app.getString(R.string.no_network), lastToast());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		download();
		waitFor(() -> app.getString(R.string.nothing_to_download).equals(lastToast()));

		seed();
		// After seed the server lists one pack. The adapter is set only once the fetch returns, so
		// the wait checks it for null first.
		ListView list = download().getListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(PACK, text(row, R.id.t_name));
		assertEquals("bob", text(row, R.id.t_author));
		assertEquals("2024-05-01", text(row, R.id.t_date));
		assertEquals("2 " + app.getString(R.string.levels), text(row, R.id.t_numlevels));
	}

	@Test
	public void tappingAServerPackDownloadsIt() throws Exception {
		seed();
		DownloadActivity activity = download();
		ListView list = activity.getListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Without a network the tap only toasts. The row stays and the progress view stays hidden,
		// so no download was started.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(app.getString(R.string.no_network), lastToast());
		assertEquals(1, list.getAdapter().getCount()); // still listed, no download running
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// A finished download removes the pack from the list and saves a file whose header names
		// bob, the uploader, followed by both levels, each ended by a newline.
		waitFor(() -> app.getString(R.string.levelpack_downloaded, PACK).equals(lastToast()));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(PACK + ";bob;2024-05-01;1\n" + levels[0] + "\n" + levels[1] + "\n",
				Files.readString(downloaded().toPath()));
	}

	@Test
	public void downloadedPackListsOpensItsGridAndPlays() throws Exception {
		MenuActivity menu = menu();
		// (400, 330) opens the downloaded-packs dialog. With no files it still opens, empty, after
		// the nothing_downloaded toast.
		tap(menu, 400, 330);
		assertEquals(app.getString(R.string.nothing_downloaded), lastToast());
		assertEquals(0, dialogList().getAdapter().getCount());
		ShadowDialog.getLatestDialog().findViewById(R.id.b_cancel).performClick();

		// Writes the file a download would have produced, so this part needs no server traffic.
		saveDownloaded();
		tap(menu, 400, 330);
		ListView list = dialogList();
		assertEquals(PACK, text(list.getAdapter().getView(0, null, list), R.id.t_name));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The grid also holds children that are not tiles, so only LevelTile instances are
		// counted; two levels give two tiles.
		int tiles = 0;
		for (int i = 0; i < menu.levelSelector.getChildCount(); i++) {
			tiles += menu.levelSelector.getChildByIndex(i) instanceof LevelSelector.LevelTile ? 1 : 0;
		}
		assertEquals(2, tiles);

		tap(menu, 45, 400); // tile 1: grid of 7 columns 60 wide from x 15, one row centred at y 400
		idle(400);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The game receives the file name as its pack and loads that file's first level line, from
		// which its bricks are built.
		assertEquals(downloaded().getName(), game.getStringExtra("levelpack"));
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
		assertEquals(levels[0], activity.levelLine);
		assertFalse(activity.bricks.isEmpty());
	}

	@Test
	public void deleteIconRemovesTheDownloadedFile() throws Exception {
		saveDownloaded();
		MenuActivity menu = menu();
		tap(menu, 400, 330);
		ListView list = dialogList();
		list.getAdapter().getView(0, null, list).findViewById(R.id.i_delete).performClick();
		// Deleting asks for confirmation; after OK both the file and its row are gone.
		ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
		assertFalse(downloaded().exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	private MenuActivity menu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		idle(1500);
		return menu;
	}

	private DownloadActivity download() {
		// Empty player, pack, date and level-count extras are enough for DownloadActivity to fetch
		// and show the server list, as these tests show.
		return Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)
				.putExtra("player", "").putExtra("levelpack", "").putExtra("date", "").putExtra("numlevels", ""))
				.setup().get();
	}

	private static ListView dialogList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.list);
	}

	/** The file a download of the seeded pack saves for the current player. */
	private File downloaded() {
		// The name joins pack, current player, date, level count and Downloaded with dots, under
		// the Downloaded subfolder.
		return new File(Environment.getExternalStorageDirectory(),
				"SmashnBreak/Downloaded/" + PACK + "." + PLAYER + ".2024-05-01.2.Downloaded");
	}

	private void saveDownloaded() throws Exception {
		downloaded().getParentFile().mkdirs();
		Files.writeString(downloaded().toPath(), PACK + ";bob;2024-05-01;1\n" + levels[0] + "\n" + levels[1] + "\n");
	}

	/** Another player's upload, posted to the server as the app posts one. */
	private void seed() throws Exception {
		// Posts the form fields an upload sends; only the level text is URL-encoded, and 200
		// confirms the server accepted it.
		String form = "player=bob&levelpack=" + PACK + "&date=2024-05-01&numlevels=2&androidid=bob&text="
				+ URLEncoder.encode(levels[0] + "\n" + levels[1] + "\n", "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(address + "levels-post.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	private String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(address + path).openConnection();
		StringBuilder text = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
			// readLine drops line ends, so each line gets '\n' back. A body without a final
			// newline still ends with one, and an empty body gives an empty string.
			for (String line; (line = in.readLine()) != null;) {
				text.append(line).append('\n');
			}
		}
		return text.toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Network code runs on real threads: poll, letting the main looper run, for up to 10 s. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Sleeping lets worker threads progress in real time, and idle then delivers what they
		// posted to the main looper, such as toasts and adapter updates. The check repeats every
		// 50 ms until 10 s pass.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(50);
			idle(50);
		}
	}

	private static boolean portFree(int port) {
		// A connection that succeeds means something is listening, so the port is taken; any
		// failure to connect counts as free.
		try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
			return false;
		} catch (Exception e) {
			return true;
		}
	}
}
