/*
 * Handles the OK button of the new-player dialog. It checks the typed name against
 * activity.players, stores it as a row of the players table in levels.db, and then makes it the
 * current player through MenuActivity.selectPlayer. The dialog is dismissed only after the name
 * passes both checks, so a rejected name leaves the prompt open for another try.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.CustomToast;

class AddPlayerListener
        implements android.view.View.OnClickListener
{

    AddPlayerListener(MenuActivity activity, EditText text, Dialog dialog)
    {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Empty or duplicate names keep the dialog open, and a duplicate shows a toast. Spaces and
        // dots (which separate the parts of pack file names) become underscores before the check,
        // e.g. "new player" becomes "new_player".
        activity.soundManager.playSound(2);
        String playerName = text.getText().toString().trim();
        if(playerName == null || "".equals(playerName))
            return;
        playerName = playerName.replace(" ", "_").replace(".", "_");
        if(activity.players.contains(playerName))
        {
            CustomToast.makeText(activity, R.string.username_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes before the database work, so it is gone even when the insert throws.
        dialog.dismiss();
        SQLiteDatabase db = null;
        try
        {
            // The database is opened on each click and closed in the finally block, so no handle
            // outlives this method whether the insert succeeds or fails.
            db = activity.openOrCreateDatabase("levels.db", Context.MODE_PRIVATE, null);
            // Creates the players table when it is missing. A failure is only logged, and the name
            // is still selected below.
            db.execSQL("CREATE TABLE IF NOT EXISTS players (_id INTEGER PRIMARY KEY,_player TEXT);");
            ContentValues values = new ContentValues();
            values.put("_player", playerName);
            db.insert("players", null, values);
        }
        catch(Exception e)
        {
            Log.e("SmashnBreak", e.getMessage());
        }
        finally
        {
            if(db != null)
                db.close();
        }
        MenuActivity.selectPlayer(activity, playerName);
    }

    final MenuActivity activity;
    final Dialog dialog;
    final EditText text;
}
