/*
 * Holds an activity and a string resource id. When run, it shows that message as a long
 * CustomToast, which is how uploadLevels reports back through runOnUiThread.
 */
package sk.dorvaro.smashnbreak.levels;

import android.app.Activity;
import android.widget.Toast;

import sk.dorvaro.smashnbreak.helper.CustomToast;

final class ToastRunnable implements Runnable {
	final Activity activity;
	final int messageId;

	ToastRunnable(Activity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		CustomToast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
    }
}
