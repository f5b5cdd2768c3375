/*
 * Handles closing the list of custom level packs. The activity argument is dropped and only the
 * dialog is kept to be dismissed.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CloseLevelPacksListener implements android.view.View.OnClickListener {
	
    CloseLevelPacksListener(MenuActivity activity, Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the custom pack list without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
