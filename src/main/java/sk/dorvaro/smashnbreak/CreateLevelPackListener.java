/*
 * Handles OK on the new-pack name prompt. It normalises the typed name, compares it with the packs
 * LevelManager lists for the current player, and opens the new pack through activity.openLevelPack
 * when the name is unused. A duplicate shows a toast instead, and because the prompt is already
 * dismissed the user has to reopen it to try again.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.CustomToast;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelManager;

class CreateLevelPackListener implements android.view.View.OnClickListener {
	
    CreateLevelPackListener(MenuActivity activity, Dialog dialog, EditText text)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        // Empty or blank input closes the prompt without creating anything.
        String levelPackName = text.getText().toString().trim();
        if (levelPackName == null || "".equals(levelPackName))
        {
            return;
        }
        // Spaces and dots (which separate the parts of pack file names) become underscores, e.g.
        // "my pack" becomes "my_pack". The duplicate check uses this form.
        levelPackName = levelPackName.replace(" ", "_").replace(".", "_");
        // The name is compared only with the packs listed under the current player's name. The
        // listing is fetched on every click, so it includes packs created after the prompt opened.
        List levelPacks = LevelManager.listLevelPacks(Prefs.getPlayerName(activity));
        if (levelPacks.contains(levelPackName))
        {
            CustomToast.makeText(activity, R.string.levelpack_exists, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            dialog.dismiss();
            activity.openLevelPack(levelPackName, true);
            return;
        }
    }

    final MenuActivity activity;
    final Dialog dialog;
    final EditText text;
}
