package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MenuActivity$1 implements android.widget.AdapterView.OnItemClickListener {
	
    MenuActivity$1(MenuActivity menuactivity, Dialog dialog1)
    {
        activity = menuactivity;
        dialog = dialog1;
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
