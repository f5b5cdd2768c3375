/*
 * Opens the level selector for a bundled pack picked from a list dialog. On a tap it closes the
 * dialog and plays sound 2. It then looks up the pack's level count in Constants.levelPackCounts
 * and loads the current player's stats for that pack from DB. Both go into a new LevelSelector,
 * which is stored on the MenuActivity before it is shown.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Vector;

import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelSelector;
import sk.dorvaro.smashnbreak.levels.LevelStat;

class OpenAvailableLevelPackListener implements android.widget.AdapterView.OnItemClickListener {
	
    OpenAvailableLevelPackListener(MenuActivity activity, Dialog dialog, List list)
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
        // The tapped position indexes the list given to the constructor, so that list must be in
        // the same order as the rows the dialog shows.
        String levelPackName = (String)list.get(position);
        // The name must be a key in Constants.levelPackCounts, or unboxing the null value throws.
        int count = ((Integer)Constants.levelPackCounts.get(levelPackName)).intValue();
        String playerName = Prefs.getPlayerName(activity);
        Vector<LevelStat> stats = DB.loadLevelStats(activity, playerName, levelPackName);
        // 480 x 800 matches the camera size set in MenuActivity.e().
        activity.levelSelector = new LevelSelector(activity, 480, 800, activity.scene, activity.l(), count, stats, levelPackName);
        activity.levelSelector.show();
    }

    final MenuActivity activity;
    final Dialog dialog;
    final List list;
}
