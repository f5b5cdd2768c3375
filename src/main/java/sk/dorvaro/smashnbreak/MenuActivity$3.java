package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$3 implements android.view.View.OnClickListener {
	
    MenuActivity$3(MenuActivity menuactivity, Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the players list without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
