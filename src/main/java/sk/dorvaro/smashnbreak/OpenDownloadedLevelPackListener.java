/*
 * Opens the level selector for a pack the player downloaded earlier. On a tap it closes the dialog
 * and plays sound 2. It then rebuilds the pack's file name from the chosen LevelPack and the
 * current player, and counts the levels by reading that file from external storage. Finally it
 * loads the player's stats stored under the same name and shows a new LevelSelector on the menu
 * scene. Every storage problem becomes a count of 0 rather than an error reaching the caller.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Vector;

import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelPack;
import sk.dorvaro.smashnbreak.levels.LevelSelector;
import sk.dorvaro.smashnbreak.levels.LevelStat;

class OpenDownloadedLevelPackListener implements android.widget.AdapterView.OnItemClickListener {
	
    OpenDownloadedLevelPackListener(MenuActivity activity, Dialog dialog, List levelPacks)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.levelPacks = levelPacks;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // The full file name, e.g. "Pack.p.D.12.Downloaded". Level stats are stored under this
        // whole string.
        String levelPackName = ((LevelPack)levelPacks.get(position)).getName() + "." + Prefs.getPlayerName(activity) + "." + ((LevelPack)levelPacks.get(position)).getDate() + "." + ((LevelPack)levelPacks.get(position)).getNumLevels() + ".Downloaded";
        int count;
        // The position indexes the list passed to the constructor, which must match the order in
        // which the dialog lists the packs.
        LevelPack levelPack = (LevelPack)levelPacks.get(position);
        String player = Prefs.getPlayerName(activity);
        Vector<LevelStat> stats;
        // The level count is the number of lines in the downloaded file minus one
        try
        {
            // Missing storage, a missing folder or file, or any read error leaves count at 0.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                File root = Environment.getExternalStorageDirectory();
                // The folder sits under the external storage root, the same SmashnBreak/Downloaded
                // path the game tests write downloaded packs into.
                File dir = new File(root.getAbsolutePath() + "/SmashnBreak/Downloaded/");
                if (dir.exists())
                {
                    // This is the same string as levelPackName, so the file read here and the
                    // stats loaded below refer to one pack.
                    File file = new File(dir, levelPack.getName() + "." + player + "." + levelPack.getDate() + "." + levelPack.getNumLevels() + ".Downloaded");
                    if (file.exists())
                    {
                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        int lines = 0;
                        while (reader.readLine() != null)
                        {
                            lines++;
                        }

                        reader.close();
                        // A file of 13 lines gives 12 levels.
                        count = lines - 1;
                    } else
                    {
                        count = 0;
                    }
                } else
                {
                    count = 0;
                }
            } else
            {
                count = 0;
            }
        } catch (Exception e){
        	// The exception is logged and not rethrown; the player still gets a selector, with no
        	// levels.
        	Log.e("SmashnBreak", "couldn't read levels: ", e);
            count = 0;
        }
        // Stats are loaded even when count is 0, and the selector is built and shown in every
        // case.
        stats = DB.loadLevelStats(activity, player, levelPackName);
        activity.levelSelector = new LevelSelector(activity, 480, 800, activity.scene, activity.l(), count, stats, levelPackName);
        // The selector is built over the menu scene; while it is showing, the menu's touch and
        // back handling defer to it.
        activity.levelSelector.show();
    }

    final MenuActivity activity;
    final Dialog dialog;
    final List levelPacks;
}
