/*
 * Shows the splash layout and sets the asset font on its logo and loading labels each time the
 * activity starts. It then runs a background task that gets the SoundManager instance and replaces
 * this screen with MenuActivity.
 */
package sk.dorvaro.smashnbreak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The font asset path is read from a string resource, the same one the list adapters read.
		Typeface customTf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        ((TextView) findViewById(R.id.t_logo)).setTypeface(customTf);
        ((TextView) findViewById(R.id.t_loading)).setTypeface(customTf);

        // Because this runs in onStart, the task starts again each time the activity comes back to
        // the foreground. The argument 0 is ignored by doInBackground.
        new InitSoundTask().execute(0);
	}
	
	private class InitSoundTask extends AsyncTask<Integer, Integer, Integer> {
		
		@Override
		protected Integer doInBackground(Integer... nothing) {
			return initSoundAndOpenMenu();
		}
		
		protected Integer initSoundAndOpenMenu() {
			// The returned instance is discarded. The call only makes sure getInstance runs on the
			// background thread before the menu opens.
			SoundManager.getInstance(SplashActivity.this);
			// The activity finishes before the menu starts, so pressing Back in the menu does not
			// return to the splash screen.
			finish();
			Intent intent = new Intent(SplashActivity.this, MenuActivity.class);
			startActivity(intent);
			return 1;
		}

	}

}
