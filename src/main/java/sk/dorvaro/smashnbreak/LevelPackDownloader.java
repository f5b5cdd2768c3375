/*
 * Runs on a background thread to fetch one level pack's content from the server by its id. It
 * saves the content for the current player through LevelManager, then posts message 321 with the
 * pack name to DownloadActivity's handler. Any failure, including a non-200 status, is only logged
 * and no message is sent, so the progress indicator stays visible.
 */
package sk.dorvaro.smashnbreak;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelManager;
import sk.dorvaro.smashnbreak.levels.LevelPack;

class LevelPackDownloader implements Runnable {
	final DownloadActivity activity;
	final LevelPack levelPack;
	LevelPackDownloader(DownloadActivity activity, LevelPack levelPack) {
		this.activity = activity;
		this.levelPack = levelPack;
	}

	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		// The id travels in the URL of a POST with no body, and the server address string is
		// joined directly to the script name.
		HttpPost httppost = new HttpPost(activity.getString(R.string.server_address) + "get-levels-get.php?id_levelpack=" + levelPack.getId());
		// 30000 ms socket timeout; a longer stall throws and is caught below.
		httpclient.getParams().setParameter("http.socket.timeout", new Integer(30000));
		// fix encoding
		httpclient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		httpclient.getParams().setParameter("http.protocol.element-charset", "UTF-8");

		try {
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException(response.getStatusLine().toString());
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			int current = 0;
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(1);

			// Reads byte by byte into a buffer that starts at capacity 1 and grows, until the end
			// of the stream.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// Decoded with the platform default charset.
			String content = new String(baf.toByteArray());
			String player = Prefs.getPlayerName(activity);

			// save level pack
			LevelManager.saveDownloadedLevelPack(content, player, levelPack);

			Message msg = Message.obtain();
			msg.what = 321;
			msg.obj = levelPack.getName();

			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e("SmashnBreak", "error", e);
		}
	}

}
