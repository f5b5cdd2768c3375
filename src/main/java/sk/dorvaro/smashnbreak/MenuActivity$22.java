/*
 * Click handler that dismisses its dialog and plays sound 2 through the MenuActivity's
 * SoundManager.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$22 implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        throw null;
    }

    Dialog dialog;
    MenuActivity activity;
}
