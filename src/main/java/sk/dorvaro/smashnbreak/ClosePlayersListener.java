/*
 * Handles closing the player list dialog. Of its constructor arguments only the dialog is kept.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class ClosePlayersListener implements android.view.View.OnClickListener {
	
    ClosePlayersListener(MenuActivity activity, Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the players list without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
