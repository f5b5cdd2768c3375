package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$13 implements android.view.View.OnClickListener {
	
    MenuActivity$13(MenuActivity menuactivity, Dialog dialog1)
    {
        activity = menuactivity;
        dialog = dialog1;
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
