/*
 * Handles the menu button for adding another player: it closes the current dialog, plays the click
 * sound and hands over to MenuActivity.showNewUserDialog.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class NewPlayerListener implements android.view.View.OnClickListener {
	
    NewPlayerListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // Opens the new-player dialog as not mandatory, so its cancel button stays visible.
        MenuActivity.showNewUserDialog(activity, false);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
