/*
 * Dismisses the dialog, opens the developer link through AboutActivity.openUrl, then finishes the
 * calling activity, so the context must be an Activity.
 */
package sk.dorvaro.smashnbreak;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import sk.dorvaro.AndBreaker.R;

final class OpenDeveloperLinkListener implements android.content.DialogInterface.OnClickListener {
	final Context context;

	OpenDeveloperLinkListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AboutActivity.openUrl(this.context, this.context.getString(R.string.developer_link));
		((Activity) this.context).finish();
	}
}
