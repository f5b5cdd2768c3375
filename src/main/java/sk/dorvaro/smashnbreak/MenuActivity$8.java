package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$8 implements android.view.View.OnClickListener {
	
    MenuActivity$8(MenuActivity menuactivity, Dialog dialog1)
    {
        activity = menuactivity;
        dialog = dialog1;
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
