/*
 * Opens the download screen from a menu dialog button: it closes the dialog, plays sound 2 and
 * starts DownloadActivity with four string extras.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenDownloadActivityListener implements android.view.View.OnClickListener {
	
    OpenDownloadActivityListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // Every extra key is present, each set to an empty string.
        Intent download_intent = new Intent(activity, DownloadActivity.class);
        download_intent.putExtra("player", "");
        download_intent.putExtra("levelpack", "");
        download_intent.putExtra("date", "");
        download_intent.putExtra("numlevels", "");
        // The listener holds no state of its own beyond the two references it was built with; each
        // click builds a fresh intent.
        activity.startActivity(download_intent);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
