package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$2 implements android.view.View.OnClickListener {
	
    MenuActivity$2(MenuActivity menuactivity, Dialog dialog1)
    {
        activity = menuactivity;
        dialog = dialog1;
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
