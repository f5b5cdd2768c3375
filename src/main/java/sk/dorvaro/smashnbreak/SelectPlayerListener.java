/*
 * Switches the active player when one is picked from the players dialog: it closes the dialog and
 * passes the picked name to MenuActivity.selectPlayer.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class SelectPlayerListener implements android.widget.AdapterView.OnItemClickListener {
	
    SelectPlayerListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Unlike the pack listeners, this listener plays no sound.
        dialog.dismiss();
        // The position indexes activity.players, the same list given to the adapter in
        // showPlayersDialog.
        String playerName = (String)activity.players.get(position);
        MenuActivity.selectPlayer(activity, playerName);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
