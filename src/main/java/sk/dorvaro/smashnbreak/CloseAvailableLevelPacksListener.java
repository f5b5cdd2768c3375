/*
 * Handles the back button of the list of bundled level packs. The constructor stores only the
 * dialog, and a click dismisses it.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CloseAvailableLevelPacksListener implements android.view.View.OnClickListener {
	
    CloseAvailableLevelPacksListener(MenuActivity activity, Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Back button of the bundled pack list; closes it without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
