/*
 * Runs on a background thread to post the player, level pack name, date and level count as a UTF-8
 * form to the server's level pack list script. The whole text response goes to DownloadActivity's
 * handler as message 318. Unlike LevelPackDownloader it does not check the status code, so the
 * body of any response is delivered and parsed line by line. Failures are only logged and no
 * message is sent.
 */
package sk.dorvaro.smashnbreak;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

import sk.dorvaro.AndBreaker.R;

class LevelPackListDownloader implements Runnable {
	final DownloadActivity activity;
	final String player;
	final String levelPackName;
	final String date;
	final String numLevels;

	LevelPackListDownloader(DownloadActivity activity, String player, String levelPackName, String date, String numLevels) {
		this.activity = activity;
		this.player = player;
		this.levelPackName = levelPackName;
		this.date = date;
		this.numLevels = numLevels;
	}

	@Override
	public void run() {
		List nameValuePairs = new ArrayList();
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(this.activity.getString(R.string.server_address) + "get-levelpacks.php");
		httpclient.getParams().setParameter("http.socket.timeout", new Integer(30000));
		// fix encoding
		httpclient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		httpclient.getParams().setParameter("http.protocol.element-charset", "UTF-8");
		// value pairs
		nameValuePairs.add(new BasicNameValuePair("player", this.player));
		nameValuePairs.add(new BasicNameValuePair("levelpack", this.levelPackName));
		nameValuePairs.add(new BasicNameValuePair("date", this.date));
		nameValuePairs.add(new BasicNameValuePair("numlevels", this.numLevels));

		try {
			// Encoding the form as UTF-8 matches the charset parameters set above.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			int current = 0;
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(1);

			// Reads the body byte by byte until the end of the stream, then decodes it with the
			// platform default charset.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			String content = new String(baf.toByteArray());

			Message msg = Message.obtain();
			msg.what = 318;
			msg.obj = content;

			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e("SmashnBreak", "error", e);
		}
	}
}
