/*
 * Handles the cancel button of the new-pack name prompt that NewLevelPackListener builds. The
 * activity is kept only to reach its soundManager.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class CancelNewLevelPackListener implements android.view.View.OnClickListener {
	
    CancelNewLevelPackListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Cancel of the new pack prompt: it dismisses the prompt and plays the click sound.
        dialog.dismiss();
        activity.soundManager.playSound(2);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
