package sk.dorvaro.smashnbreak.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

import sk.dorvaro.smashnbreak.levels.LevelStat;

/**
 * Database class
 */
public class DB {
	
	/**
	 * Creates class instance
	 */
	private DB() {
	}
	
	/**
	 * Load game history
	 * 
	 * @param context Context
	 * @param player Player name
	 * @param levelPack Level pack name
	 * @return Vector of level stats
	 */
	public static Vector loadLevelStats(Context context, String player, String levelPack) {
		Vector historyVector = new Vector();
		// select all from levels table, filter by player and levelpack
		// order by level
		String sql = "SELECT * FROM levels WHERE _player = ? AND _levelpack = ? ORDER BY _level ASC";
		SQLiteDatabase db = null;
		
		try {
			db = context.openOrCreateDatabase("levels.db", Context.MODE_PRIVATE, null);
			// String.valueOf turns a null player or pack into the text "null", so the query then
			// matches rows stored under that literal name.
			Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(player), String.valueOf(levelPack)});
			
			int nPlayer = cur.getColumnIndex("_player");
			int nLevelPack = cur.getColumnIndex("_levelpack");
			int nLevel = cur.getColumnIndex("_level");
			int nType = cur.getColumnIndex("_type");
			int nRating = cur.getColumnIndex("_rating");
			int nScore = cur.getColumnIndex("_score");
			
			cur.moveToFirst();
			// check if there are some records
			if(cur.getCount() > 0) {
				do {
					historyVector.add(new LevelStat(cur.getString(nPlayer), cur.getString(nLevelPack), cur.getInt(nLevel), cur.getInt(nType), cur.getInt(nRating), cur.getInt(nScore)));
				} while(cur.moveToNext());
			}
			cur.close();
		} catch(Exception e) {
			Log.e("SmashnBreak", e.getMessage());
		} finally {
			if(db != null) {
				db.close();
			}
		}
		// After a failure part way through, the rows read so far are still returned.
		return historyVector;
	}
	
	/**
	 * Loads list of players in database
	 * 
	 * @param context Context
	 * @return ArrayList of player names
	 */
	public static ArrayList loadPlayers(Context context) {
		ArrayList playersList = new ArrayList();
		
		String sql = "SELECT * FROM players ORDER BY _player ASC";
		SQLiteDatabase db = null;
		
		try {
			db = context.openOrCreateDatabase("levels.db", Context.MODE_PRIVATE, null);
			Cursor cur = db.rawQuery(sql, null);
			
			int nPlayer = cur.getColumnIndex("_player");
			
			cur.moveToFirst();
			// check if there are some records
			if(cur.getCount() > 0) {
				do {
					playersList.add(cur.getString(nPlayer));
				} while(cur.moveToNext());
			}
			cur.close();
		} catch(Exception e) {
			Log.e("SmashnBreak", e.getMessage());
		} finally {
			if(db != null) {
				db.close();
			}
		}
		return playersList;
	}
	
	/**
	 * Updates or insert player score
	 * 
	 * @param context Context
	 * @param score Player levelStats to update
	 * @return Stored score of the player for the level, or 10000 if there was none
	 */
	public static int updateLevelScore(Context context, LevelStat score) {
		SQLiteDatabase db = null;
		// 10000 means "no stored score". Lower scores rank better and are compared against this
		// value.
		int bestScore = 10000;
		
		try {
			db = context.openOrCreateDatabase("levels.db", Context.MODE_PRIVATE, null);
			
			// create table if doesn't exist
			String sql = "CREATE TABLE IF NOT EXISTS levels (_id INTEGER PRIMARY KEY,_player TEXT,_levelpack TEXT,_level NUMERIC,_type NUMERIC,_score NUMERIC,_rating NUMERIC );";
			db.execSQL(sql);
			
			// The level number is written into the SQL text; only player and level pack are bound
			// as arguments.
			sql = "SELECT * FROM levels WHERE _player = ? AND _levelpack = ? AND _level = " + score.level + " ORDER BY _level ASC";
			Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(score.player), String.valueOf(score.levelPack)});
			
			if(cur.getCount() == 0) {
				// if user doesn't play current levelpack, insert new record to table
				ContentValues values = new ContentValues();
				values.put("_player", score.player);
				values.put("_levelpack", score.levelPack);
				values.put("_level", score.level);
				values.put("_type", score.type);
				values.put("_rating", score.rating);
				values.put("_score", score.score);
				
				db.insert("levels", null, values);
				
				// closing cursor
				cur.close();
				return bestScore;
			} else {
				// user has already played current levelpack, update the score if new score is
				// better than before
				cur.moveToFirst();
				bestScore = cur.getInt(cur.getColumnIndex("_score"));
				
				// A stored 0 counts as unplayed, so any new score replaces it. Otherwise only a
				// lower, non-zero score wins: stored 120 with new 95 updates, stored 120 with new
				// 0 keeps 120.
				if(bestScore == 0 || (score.score < bestScore && score.score != 0)) {
					// score was better, saving a new one to database
					ContentValues values = new ContentValues();
					values.put("_type", score.type);
					values.put("_score", score.score);
					values.put("_rating", score.rating);
					
					db.update("levels", values, "_player = ? AND _levelpack = ? AND _level = " + score.level,
							new String[]{String.valueOf(score.player), String.valueOf(score.levelPack)});
				}
				
				// at the end, return the score read before the update
				bestScore = cur.getInt(cur.getColumnIndex("_score"));
				if(bestScore == 0) {
					bestScore = 10000;
				}
				
				// closing cursor
				cur.close();
				return bestScore;
			}
		} catch(Exception e) {
			Log.e("SmashnBreak", e.getMessage());
			// On failure the caller gets the same value as for a level with no stored score.
			return 10000;
		} finally {
			if(db != null) {
				db.close();
			}
		}
	}
}
