/*
 * Confirms a purchase: it closes the dialog, marks selectedItem as bought for the current profile,
 * stores credits minus the price using the balance captured when the dialog opened, then shows the
 * apply button and refreshes scoreText.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;

class ShopActivityBuyListener implements View.OnClickListener {

	ShopActivity activity;
	/**
	 * Balance read when messageHandler built the dialog, not at click time.
	 */
	int credits;
	Dialog dialog;

	ShopActivityBuyListener(ShopActivity activity, Dialog dialog, int credits) {
		this.activity = activity;
		this.dialog = dialog;
		this.credits = credits;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		try {
			String profile = activity.profile;
			int itemId = activity.selectedItem.getId();

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = settings.edit();
			// With profile "p1" and item id 7 the key is "p1.BOUGHT.7".
			editor.putBoolean(profile + ".BOUGHT." + itemId, true);
			editor.commit();

			// Example: 500 captured credits and price 120 store 380.
			Prefs.setCredits(activity, activity.profile, credits - activity.selectedItem.getPrice());

			activity.showApplyButton();
			activity.scoreText.X0(activity.getString(R.string.score, Prefs.getCredits(activity, activity.profile)));
		} catch (Exception e) {
			Log.e("SmashnBreak", "delete failed: " + e.getMessage());
		}
	}

}
