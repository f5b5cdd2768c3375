/*
 * Buys a locked level with credits when the unlock dialog is confirmed. It closes the dialog,
 * plays sound 2, deducts the price from the current player's credits in Prefs and writes a stat
 * row for the level so that it counts as unlocked. Then it starts that level of the pack.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

import sk.dorvaro.smashnbreak.db.DB;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelStat;

class UnlockLevelListener implements android.view.View.OnClickListener {
	
    UnlockLevelListener(MenuActivity activity, Dialog dialog, String levelPackName, int level)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.levelPackName = levelPackName;
        this.level = level;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        String playerName = Prefs.getPlayerName(activity);
        int credits = Prefs.getCredits(activity, playerName);
        // Pays 200 credits, e.g. 350 leaves 150. The balance was checked in requestLevelUnlock
        // before the dialog opened.
        credits -= 200;
        Prefs.setCredits(activity, playerName, credits);
        // Stores an all-zero stat for the level, then starts that level.
        DB.updateLevelScore(activity, new LevelStat(playerName, levelPackName, level, 0, 0, 0));
        // The stat is written before the level starts, so the unlock row exists whatever the run's
        // outcome.
        activity.startLevelPack(levelPackName, level);
    }

    final MenuActivity activity;
    final Dialog dialog;
    final int level;
    final String levelPackName;
}
