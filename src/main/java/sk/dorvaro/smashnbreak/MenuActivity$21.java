/*
 * Click handler for a date-picker dialog: it dismisses the dialog and plays sound 2 through the
 * activity's SoundManager. It then reads the picked year and formats the month (shifted up from
 * zero-based) and the day as two digits.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

class MenuActivity$21 implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        datePicker.getYear();
        String.format("%02d", Integer.valueOf(datePicker.getMonth() + 1));
        String.format("%02d", Integer.valueOf(datePicker.getDayOfMonth()));
        throw null;
    }

    Dialog dialog;
    DatePicker datePicker;
    MenuActivity activity;
}
