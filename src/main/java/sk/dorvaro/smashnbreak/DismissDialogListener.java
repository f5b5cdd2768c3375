/*
 * Dialog button listener that just dismisses the dialog, whichever button was pressed.
 */
package sk.dorvaro.smashnbreak;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
