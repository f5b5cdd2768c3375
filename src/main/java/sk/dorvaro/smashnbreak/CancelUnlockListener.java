/*
 * Handles the cancel button of the unlock dialog: it closes the dialog and plays click sound 2,
 * the same one the other menu listeners use.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CancelUnlockListener implements android.view.View.OnClickListener {
	
    CancelUnlockListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Declines the unlock; credits stay unchanged.
        dialog.dismiss();
        activity.soundManager.playSound(2);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
