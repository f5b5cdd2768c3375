/*
 * Keeps one shared instance, created lazily under the class lock. Only on that first creation does
 * it load the static levelsPlayed count from the activity's default preferences key
 * ".seconds.passed", defaulting to 0.
 */
package sk.dorvaro.smashnbreak.helper.ads;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

public class InterstitialManager {
	private static InterstitialManager instance;
	private static int levelsPlayed = 0;
	
	public synchronized static InterstitialManager getInstance(Activity activity) {
		if (instance == null) {
			Log.d("SmashnBreak", "initializing avocarrot");
			instance = new InterstitialManager();
			levelsPlayed = PreferenceManager.getDefaultSharedPreferences(activity).getInt(".seconds.passed", 0);
			Log.d("SmashnBreak", "Levels played: "+levelsPlayed);
		}
		return instance;
	}

	private InterstitialManager() {}

}
