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
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        dialog.dismiss();
        // Position i indexes activity.players, the same list given to the adapter in
        // showPlayersDialog.
        String playerName = (String)activity.players.get(i);
        MenuActivity.selectPlayer(activity, playerName);
    }

    final MenuActivity activity;
    final Dialog dialog;
}
