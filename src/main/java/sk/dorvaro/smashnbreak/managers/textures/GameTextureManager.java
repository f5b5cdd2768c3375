/*
 * Loads the in-game images as a lazily created singleton. loadTextures packs 28 regions into one
 * 1024x1024 atlas, four of them chosen from the player's active items, and cuts a 4x4 explosion
 * sheet from a second 512x512 atlas. getTexture and getExplosionTiles read the results back, and
 * bonusIndices and antibonusIndices name the slots of each pickup group. unloadTextures releases
 * both atlases and needs a prior load, because it reads each region's texture.
 */
package sk.dorvaro.smashnbreak.managers.textures;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

import sk.dorvaro.smashnbreak.helper.Prefs;

public class GameTextureManager {
    private static GameTextureManager instance;
    /**
     * Holds 28 slots, sized from allIndices.length; loadTextures fills each of slots 0 to 27.
     */
    private ITextureRegion[] textures;
    private ITiledTextureRegion explosionTiles;

    private GameTextureManager() {
        textures = new ITextureRegion[allIndices.length];
    }

    /**
     * Lazy creation without a lock; the new instance starts with every slot null.
     */
    public static GameTextureManager getInstance() {
        if (instance == null) {
            instance = new GameTextureManager();
        }
        return instance;
    }

    /**
     * Each call reads the current player and active items from Prefs, builds new atlases and
     * overwrites every slot. synchronized also serialises it with unloadTextures.
     */
    public synchronized void loadTextures(Context context, Engine engine) {
        // Resets the shared static base path, because another manager may have set it since this
        // one last loaded.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BuildableBitmapTextureAtlas finalAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.g);
        // Slots 0 to 3 take their file names from the player's active items in Prefs, so a change
        // of item shows only after the next load.
        textures[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 502));
        textures[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 501));
        textures[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 503));
        textures[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 504));

        // Slot 18 holds timer.png between the bonus and antibonus ranges, which is why
        // antibonusIndices skips 18.
        textures[18] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "timer.png");
        textures[21] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "pause.png");
        textures[22] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "play.png");
        textures[23] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_close.png");
        textures[24] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "retry.png");
        textures[25] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "sound.png");
        textures[26] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "music.png");
        textures[27] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "vibrate.png");

        // Slots 4 to 12 match bonusIndices; these are the _32 image files.
        textures[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_bomb_32.png");
        textures[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_breakthrough_32.png");
        textures[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_currency_sign_dollar_32.png");
        textures[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_exit_level_32.png");
        textures[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_life_32.png");
        textures[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_longer_pad_32.png");
        textures[10] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_show_bonuses_32.png");
        textures[11] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_slowtime_32.png");
        textures[12] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_wall_32.png");

        // Written out of slot order; antibonusIndices lists 13 to 17, 19 and 20.
        textures[14] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_broken_heart_32.png");
        textures[17] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_flip_horizontal_32.png");
        textures[16] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_shorter_pad_32.png");
        textures[15] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_speed_up_32.png");
        textures[13] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_unbreakable_32.png");
        textures[19] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_currency_sign_dollar_32.png");
        textures[20] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_random_32.png");

        try {
            // Same packing as the other main atlases: no border spacing and one pixel between
            // sources. A packing failure is printed, and load still runs.
            finalAtlas.build(new BlackPawnTextureAtlasBuilder(0, 1, 1));
        } catch (TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        finalAtlas.load();

        // separate atlas for the 4x4 tiled explosion animation
        BuildableBitmapTextureAtlas explosionAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.g, null);

        // 16 tiles; this manager reads explosion.png into its own atlas, apart from the editor's
        // copy.
        explosionTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(explosionAtlas, context, "explosion.png", 4, 4);

        try {
            // No spacing, so the tiles sit exactly on the sheet's 4x4 grid.
            explosionAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 0));
        } catch (TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
        explosionAtlas.load();
    }

    /**
     * Requires loadTextures to have run first; otherwise textures[index] is null and this throws
     * NullPointerException. All slots share the one 1024 atlas, so that atlas receives unload once
     * per slot; the explosion atlas is unloaded after them.
     */
    public synchronized void unloadTextures() {
        for (int index : allIndices) {
            ((BuildableBitmapTextureAtlas) textures[index].getTexture()).unload();
        }
        ((BuildableBitmapTextureAtlas) explosionTiles.getTexture()).unload();
        // Only a request to the JVM to collect the released bitmaps; it may be ignored.
        System.gc();
    }

    /**
     * No checks: indices outside 0 to 27 throw ArrayIndexOutOfBoundsException, and every slot is
     * null before the first load.
     */
    public ITextureRegion getTexture(int index) {
        return textures[index];
    }

    public ITiledTextureRegion getExplosionTiles() {
        // Null until loadTextures first runs.
        return explosionTiles;
    }

    /**
     * Sets both the array size and the slots that unloadTextures visits.
     */
    public static final int[] allIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};
    /**
     * Bonus slots 4 to 12, in the order they are loaded.
     */
    public static final int[] bonusIndices = {4, 5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * 18 is left out because that slot is the timer image.
     */
    public static final int[] antibonusIndices = {13, 14, 15, 16, 17, 19, 20};
}
