package sk.dorvaro.smashnbreak.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sk.dorvaro.AndBreaker.R;

/**
 * Static accessors over the default SharedPreferences. Most keys start with the player name, but
 * their formats differ: some use dot separators, others append the suffix directly. Changing any
 * key format orphans values already stored.
 */
public class Prefs {

    private Prefs() {
    }

    /**
     * Item types 501 to 504 match the fourth value in the Constants shop lists. Any other type
     * falls back to an empty file name.
     */
    public static String getActiveItemFile(Context context, String playerName, int itemType) {
        // Default file for each item type
        String defaultFile = "";
        switch (itemType) {
            case 501:
                defaultFile = "menu_ball.png";
                break;
            case 502:
                defaultFile = "paddle.png";
                break;
            case 503:
                defaultFile = "brick.png";
                break;
            case 504:
                defaultFile = "background2.jpg";
                break;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Example: player "bob", type 502 gives the key "bob.ACTIVE.502".
        return prefs.getString(playerName + ".ACTIVE." + itemType, defaultFile);
    }
    
    public static int getCredits(Context context, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // No separator is used: "bob" gives "bobcredits". Until a value is saved, the starting
        // amount comes from a resource.
        return prefs.getInt(playerName + "credits", context.getResources().getInteger(R.integer.credits_on_start));
    }

    public static String getPlayerName(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // This key is shared across all players. It returns an empty string before any name is
        // saved.
        return settings.getString("player_", "");
	}
    
    public static int getSpeed(Context context, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(playerName + "speed", 1);
    }
    
    public static boolean isBought(Context context, String playerName, int id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Example key: "bob.BOUGHT.2003". The default is false, so nothing counts as bought until
        // it is saved.
        return prefs.getBoolean(playerName + ".BOUGHT." + id, false);
    }

    public static boolean isMusicOn(Context context, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Music, sound and vibration all default to on.
        return prefs.getBoolean(playerName + "music", true);
    }

    public static boolean isSoundOn(Context context, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(playerName + "sound", true);
    }

    public static boolean isVibrateOn(Context context, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(playerName + "vibrate", true);
    }

    public static void setCredits(Context context, String playerName, int credits) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(playerName + "credits", credits);
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    public static void setLevelPack(Context context, String playerName, String levelPack) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The key uses the player name as its prefix, while the stored value is the pack name.
        editor.putString(playerName + "levelpack_", levelPack);
        editor.commit();
    }
    
    public static void setLastLevel(Context context, int level) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The last level is stored globally, not per player.
        editor.putInt("lastLevel", level);
        editor.commit();
    }

    public static void setMusic(Context context, boolean value, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(playerName + "music", value);
        editor.commit();
    }

    /**
     * The value comes before playerName here and in setMusic, setSound and setVibrate. setCredits
     * uses the reverse order.
     */
    public static void setRuns(Context context, int runs, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(playerName + "runs", runs);
        editor.commit();
    }
    
    public static void setSound(Context context, boolean value, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(playerName + "sound", value);
        editor.commit();
    }
    
    public static void setVibrate(Context context, boolean value, String playerName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(playerName + "vibrate", value);
        editor.commit();
    }
}
