/*
 * Handles closing the list of downloaded level packs. The constructor keeps only the dialog, which
 * a click dismisses.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CloseDownloadedLevelPacksListener implements android.view.View.OnClickListener {
    CloseDownloadedLevelPacksListener(MenuActivity activity, Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the downloaded pack list without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
