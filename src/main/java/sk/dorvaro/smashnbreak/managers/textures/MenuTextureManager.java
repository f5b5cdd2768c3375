/*
 * Loads the main menu's images as a lazily created singleton. loadTextures packs 20 regions into
 * one 1024x1024 atlas, two of them picked from the player's active items in Prefs, and getTexture
 * hands them out by slot. unloadTextures releases that atlas, and since it dereferences every
 * slot, loadTextures must run first. There is no explosion sheet and no group index table, so
 * callers use slot numbers directly.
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

import sk.dorvaro.smashnbreak.helper.Prefs;

public class MenuTextureManager {
    private static MenuTextureManager instance;
    /**
     * Holds 20 slots, sized from allIndices.length; loadTextures fills each of slots 0 to 19.
     */
    private ITextureRegion[] textures;

    private MenuTextureManager() {
        textures = new ITextureRegion[allIndices.length];
    }

    /**
     * Lazy creation without a lock; the first call yields all-null slots.
     */
    public static MenuTextureManager getInstance() {
        if (instance == null) {
            instance = new MenuTextureManager();
        }
        return instance;
    }

    /**
     * Each call rereads Prefs, builds a new atlas and overwrites every slot; synchronized
     * serialises it with unloadTextures.
     */
    public synchronized void loadTextures(Context context, Engine engine) {

        // The base path is a static shared with the other managers, so it is set again here before
        // any asset is read.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BuildableBitmapTextureAtlas finalAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.g);
        // The file name is the player's active item in Prefs, using the same code 504 as
        // GameTextureManager slot 3. Slot 18 likewise matches game slot 1 with 501.
        textures[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 504));

        textures[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "play.png");
        textures[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "sound.png");
        textures[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "music.png");
        textures[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "vibrate.png");

        textures[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_user.png");
        textures[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_facebook.png");
        textures[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_info.png");
        textures[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "message_to_all.png");
        textures[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_editor.png");
        textures[10] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_download.png");

        // Same file as editor slot 19, loaded again into this manager's own atlas.
        textures[11] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_currency_sign_dollar.png");

        textures[12] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "padlock.png");

        // Consecutive slots 13 to 16 follow the file numbers 0 to 3.
        textures[13] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "level_selector_0.png");
        textures[14] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "level_selector_1.png");
        textures[15] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "level_selector_2.png");
        textures[16] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "level_selector_3.png");

        textures[17] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "logo.png");

        textures[18] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, Prefs.getActiveItemFile(context, Prefs.getPlayerName(context), 501));
        textures[19] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_shopping_cart.png");


        try {
            // No border spacing and one pixel between sources. A packing failure is only printed,
            // and load still follows.
            finalAtlas.build(new BlackPawnTextureAtlasBuilder(0, 1, 1));
        } catch (TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        // Regions become drawable only once the atlas is loaded here.
        finalAtlas.load();
    }

    /**
     * Every slot shares the one atlas, so unload runs on it 20 times. A slot still null because no
     * load has run throws NullPointerException.
     */
    public synchronized void unloadTextures() {
        for (int index : allIndices) {
            ((BuildableBitmapTextureAtlas) textures[index].getTexture()).unload();
        }
        // Only asks the JVM to collect; it may not run at once.
        System.gc();
    }

    /**
     * Indices outside 0 to 19 throw ArrayIndexOutOfBoundsException, and a slot is null before the
     * first load.
     */
    public ITextureRegion getTexture(int index) {
        return textures[index];
    }

    /**
     * Both the array size and the unload loop follow this table, so a new slot needs an entry
     * here.
     */
    public static final int[] allIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
}
