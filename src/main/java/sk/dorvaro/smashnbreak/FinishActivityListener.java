/*
 * Dismisses the dialog, then finishes the activity it was built with; the stored context must be
 * an Activity, or the cast throws.
 */
package sk.dorvaro.smashnbreak;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishActivityListener implements android.content.DialogInterface.OnClickListener {
	final Context context;

	FinishActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		((Activity) this.context).finish();
	}
}
