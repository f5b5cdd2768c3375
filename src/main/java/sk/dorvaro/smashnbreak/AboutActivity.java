/*
 * Shows the about screen with its text, the app name with its version, and two buttons. One button
 * opens the developer link in a browser; the other starts an email chooser addressed to the
 * configured email, with name and version as the subject. The static helpers read package data and
 * open URLs, and other classes also call them.
 */
package sk.dorvaro.smashnbreak;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import sk.dorvaro.AndBreaker.R;

public class AboutActivity extends Activity {
	public static final int NONE = 0;

	/**
	 * Returns the package name
	 */
	public static String readPackageName(Context context) {
		try {
			// The component is built from the context's own class only to obtain its package name.
			ComponentName comp = new ComponentName(context, context.getClass());
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), NONE);
			return pinfo.packageName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// A failed lookup yields an empty string here, but null in readVersionName.
			return "";
		}
	}

	/**
	 * Returns the version name of the application
	 */
	public static String readVersionName(Context context) {
		try {
			ComponentName comp = new ComponentName(context, context.getClass());
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), NONE);
			return pinfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// Callers concatenate this result, so null shows up as the text "null", for example
			// "AppName null".
			return null;
		}
	}

	/**
	 * Opens an external URL in a browser
	 */
	public static void openUrl(Context context, String url) {
		// Needs an installed app that handles ACTION_VIEW for the URL; otherwise startActivity
		// throws ActivityNotFoundException.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which comes next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set the content view
		setContentView(R.layout.about_layout);

		// about textview
		CharSequence aboutText = getResources().getText(R.string.about_text);
		((TextView)findViewById(R.id.t_about)).setText(aboutText);

		// app name
		String appName = getResources().getString(R.string.app_name) + " " + AboutActivity.readVersionName(this);
		((TextView)findViewById(R.id.t_app_name)).setText(appName);
	}

	@Override
	protected void onStart() {
		// Listeners and fonts are applied on every start, replacing the earlier ones on the views
		// inflated in onCreate.
		super.onStart();

		// add click listener for hompage
		((Button) findViewById(R.id.b_homepage)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.openUrl(AboutActivity.this, getString(R.string.developer_link));
			}
		});
		// add click listener for email button
		((Button) findViewById(R.id.b_email)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] email = {
						getString(R.string.email)
				};
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, AboutActivity.this.getString(R.string.app_name) + " " + AboutActivity.readVersionName(AboutActivity.this));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
				// The message/rfc822 type narrows the chooser to email apps.
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, getString(R.string.email_me)));
			}
		});

		// set typeface
		Typeface font = Typeface.createFromAsset(this.getAssets(), getString(R.string.font));
		((Button) findViewById(R.id.b_email)).setTypeface(font);
		((Button) findViewById(R.id.b_homepage)).setTypeface(font);
		((TextView) findViewById(R.id.t_app_name)).setTypeface(font);
		((TextView) findViewById(R.id.t_about)).setTypeface(font);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
