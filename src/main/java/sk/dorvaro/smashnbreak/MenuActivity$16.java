package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class MenuActivity$16 implements android.view.View.OnClickListener {
    MenuActivity$16(MenuActivity menuactivity, Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the downloaded pack list without a sound.
        dialog.dismiss();
    }

    final Dialog dialog;
}
