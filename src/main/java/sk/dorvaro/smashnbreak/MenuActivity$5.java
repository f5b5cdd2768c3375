package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$5 implements android.view.View.OnClickListener {
	
    MenuActivity$5(MenuActivity menuactivity, Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // Cancel of the new-player dialog; the button is hidden when the dialog is mandatory.
        dialog.dismiss();
    }

    final Dialog dialog;
}
