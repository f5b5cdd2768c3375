/*
 * A mutable record of one player's result on one level of a pack, with public fields that callers
 * read and write directly.
 */
package sk.dorvaro.smashnbreak.levels;

/**
 * One row of the levels table: the best result of a player on a level of a pack. A row also
 * unlocks the level in the level grid.
 */
public class LevelStat {
	public String player;
	public String levelPack;
	/**
	 * The level number within the pack; the game tests expect level 1 in the first stat row.
	 */
	public int level;
	public int type;
	// 1 to 3, 0 while the level is only unlocked
	public int rating;
	// elapsed seconds, lower is better
	public int score;

	public LevelStat(String player, String levelPack, int level, int type, int rating, int score) {
		this.player = player;
		this.levelPack = levelPack;
		this.level = level;
		this.type = type;
		this.rating = rating;
		this.score = score;
	}
}
