/*
 * Handles a click on an item in the list of custom packs. The clicked position indexes into the
 * list passed to the constructor, so that list must hold the pack names in the order the adapter
 * shows them.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EditLevelPackListener implements android.widget.AdapterView.OnItemClickListener {
	
    EditLevelPackListener(MenuActivity activity, Dialog dialog, List list)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // Opens the existing pack in the editor. create is false, so nothing is written first.
        MenuActivity.openLevelPackEditor(activity, (String)list.get(position));
    }

    final MenuActivity activity;
    final Dialog dialog;
    final List list;
}
