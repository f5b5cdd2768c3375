/*
 * Holds one level pack's listing fields as immutable strings, including the level count, which is
 * kept as text rather than a number.
 */
package sk.dorvaro.smashnbreak.levels;

/**
 * A level pack as listed by the level server or found in the downloaded folder. The server lists
 * "date;name;author;id;numlevels;androidid" per line.
 */
public class LevelPack {
	private final String name;
	private final String date;
	private final String author;
	private final String id;
	/**
	 * Kept as text; OpenDownloadedLevelPackListener puts it straight into the pack's file name.
	 */
	private final String numLevels;
	private final String androidId;

	public LevelPack(String name, String date, String author, String id, String numLevels, String androidId) {
		this.name = name;
		this.date = date;
		this.author = author;
		this.id = id;
		this.numLevels = numLevels;
		this.androidId = androidId;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getAuthor() {
		return author;
	}

	public String getId() {
		return id;
	}

	public String getNumLevels() {
		return numLevels;
	}

	/**
	 * Only the name is returned, so anything that shows a LevelPack through toString shows its
	 * name alone.
	 */
	@Override
	public String toString() {
		return name;
	}
}
