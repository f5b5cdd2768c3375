package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$24 implements android.view.View.OnClickListener {
	
    MenuActivity$24(MenuActivity menuactivity, Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // Back button of the bundled pack list; closes it without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
