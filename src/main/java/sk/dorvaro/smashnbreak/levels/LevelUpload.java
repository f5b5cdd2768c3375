/*
 * Carries the level count and newline-joined level text that uploadLevels posts.
 */
package sk.dorvaro.smashnbreak.levels;

public class LevelUpload {
    public int numLevels;
    public String text;

    public LevelUpload(int numLevels, String text) {
        this.numLevels = numLevels;
        this.text = text;
    }
}
