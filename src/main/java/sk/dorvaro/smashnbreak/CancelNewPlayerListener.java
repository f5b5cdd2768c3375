/*
 * Handles the cancel button of the new-player dialog. Of its two constructor arguments only the
 * dialog is stored, and a click plays no sound.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CancelNewPlayerListener implements android.view.View.OnClickListener {
	
    CancelNewPlayerListener(MenuActivity activity, Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Cancel of the new-player dialog; the button is hidden when the dialog is mandatory.
        dialog.dismiss();
    }

    final Dialog dialog;
}
