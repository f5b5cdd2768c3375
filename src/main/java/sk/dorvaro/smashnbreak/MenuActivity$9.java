package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MenuActivity$9 implements android.widget.AdapterView.OnItemClickListener {
	
    MenuActivity$9(MenuActivity menuactivity, Dialog dialog1, List list1)
    {
        activity = menuactivity;
        dialog = dialog1;
        list = list1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // Opens the existing pack in the editor. create is false, so nothing is written first.
        MenuActivity.openLevelPackEditor(activity, (String)list.get(i));
    }

    final MenuActivity activity;
    final Dialog dialog;
    final List list;
}
