/*
 * Lists the level packs available on the server and downloads the one tapped. onCreate starts
 * LevelPackListDownloader on a background thread with the player, level pack, date and level count
 * from the intent. Its reply arrives on the handler as message 318, is parsed into LevelPack
 * objects and shown in the list. A tap starts LevelPackDownloader and removes that pack from the
 * list, and message 321 later reports the saved pack. The handler is created on the main thread,
 * so its parsing and view updates run there.
 */
package sk.dorvaro.smashnbreak;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.adapters.ReadyToDownloadLevelPacksAdapter;
import sk.dorvaro.smashnbreak.helper.CustomToast;
import sk.dorvaro.smashnbreak.levels.LevelPack;

public class DownloadActivity extends ListActivity {
	/** membres */
	List levelPacks = new ArrayList<>();
	/**
	 * The codes 318 and 321 must match the what values set in the two downloader runnables; any
	 * other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// list of level packs received
				case 318: {
					findViewById(R.id.progress).setVisibility(View.INVISIBLE);
					DownloadActivity.this.levelPacks.clear();
					String response = (String) msg.obj;
					// Each line needs at least six semicolon-separated fields, and lp[1] is passed
					// before lp[0]: the line "a;b;c;d;e;f" gives
					// LevelPack("b","a","c","d","e","f").
					if (response != null && !"".equals(response)) {
						String[] lines = response.split("\n");

						for (String line : lines) {
							try {
								String[] lp = line.split(";");
								LevelPack lpk = new LevelPack(lp[1], lp[0], lp[2], lp[3], lp[4], lp[5]);
								DownloadActivity.this.levelPacks.add(lpk);
							} catch (Exception e) {
								Log.e("SmashnBreak", e.getMessage());
							}
						}

						ListView listView = getListView();
						listView.setCacheColorHint(Color.TRANSPARENT);
						listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
						listView.setAdapter(new ReadyToDownloadLevelPacksAdapter(DownloadActivity.this, R.layout.line_downloaded, DownloadActivity.this.levelPacks, getString(R.string.levels)));

						// The toast below appears only when the response was empty or no line
						// parsed.
						if (DownloadActivity.this.levelPacks != null && DownloadActivity.this.levelPacks.size() != 0) {
							return;
						}
					}
					CustomToast.makeText(DownloadActivity.this, R.string.nothing_to_download, Toast.LENGTH_LONG).show();
					break;
				}

				// level pack downloaded
				case 321: {
					// Hides the spinner shown by onListItemClick; the pack name sent by the
					// downloader fills the message.
					findViewById(R.id.progress).setVisibility(View.GONE);
					CustomToast.makeText(DownloadActivity.this, getString(R.string.levelpack_downloaded, (String) msg.obj), Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the content view
		setContentView(R.layout.download);
		// status info
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// data
		String player = intent.getStringExtra("player");
		String levelPack = intent.getStringExtra("levelpack");
		String date = intent.getStringExtra("date");
		String numLevels = intent.getStringExtra("numlevels");
		// check network state
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Without a network no request starts, so the list stays empty and no toast about missing
		// packs appears.
		if (networkInfo == null) {
			// no network, cannot download levels
			CustomToast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
		} else {
			// start a new thread for the download
			new Thread(new LevelPackListDownloader(this, player, levelPack, date, numLevels)).start();
		}

		// set typeface
		Typeface font = Typeface.createFromAsset(this.getAssets(), getString(R.string.font));
		((TextView) findViewById(R.id.t_title)).setTypeface(font);
		((Button) findViewById(R.id.b_back)).setTypeface(font);
		// add listener to back button
		findViewById(R.id.b_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// wait for download
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		// get info about level pack
		LevelPack levelPack = (LevelPack) levelPacks.get(position);
		// check network state
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			// no network, cannot download levels: the pack stays listed
			CustomToast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			findViewById(R.id.progress).setVisibility(View.GONE);
			return;
		} else {
			// start a new thread for the download
			new Thread(new LevelPackDownloader(this, levelPack)).start();
		}
		// update list of level packs
		levelPacks.remove(position);
		((ArrayAdapter) l.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
