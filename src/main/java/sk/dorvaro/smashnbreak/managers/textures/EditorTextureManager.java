/*
 * Holds the level editor's images as a lazily created singleton. loadTextures packs 37 image
 * assets into one 1024x1024 atlas and cuts a 4x4 explosion sheet from a second 512x512 atlas, and
 * each region goes into a fixed slot of the textures array. Callers read regions by slot through
 * getTexture, and the public index tables name the slots of the tool, bonus and antibonus groups.
 * Every slot stays null until loadTextures has run, so it must be called before any getter.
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

public class EditorTextureManager {

    /**
     * Shared by every getInstance caller; it is created on the first call and never cleared by
     * this class.
     */
    private static EditorTextureManager instance;
    /**
     * Sized from allIndices.length (37), so slots 0 to 36 are valid; a new image needs a new
     * allIndices entry, or storing it throws ArrayIndexOutOfBoundsException.
     */
    private ITextureRegion[] textures;
    /**
     * Replaced on each loadTextures call; it holds the 16 frames cut from explosion.png.
     */
    private ITiledTextureRegion explosionTiles;

    private EditorTextureManager() {
        textures = new ITextureRegion[allIndices.length];
    }

    /**
     * Lazy creation without a lock: the first call builds the instance with an all-null array.
     */
    public static EditorTextureManager getInstance() {
        if (instance == null) {
            instance = new EditorTextureManager();
        }
        return instance;
    }

    /**
     * synchronized keeps two loads from filling the same array at once. Each call creates new
     * atlases and overwrites every slot, so earlier regions are replaced, not reused.
     */
    public synchronized void loadTextures(Context context, Engine engine) {
        // The factory base path is static and shared by every manager, so each load sets it again
        // before reading assets; otherwise a path set elsewhere would apply here.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // All 37 regions, with their spacing, must fit in 1024x1024 pixels, or build throws and
        // the catch below takes over.
        BuildableBitmapTextureAtlas finalAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.g);

        // i fills slots 0 to 8 in order and ends at 9, the first slot set by number. Counted and
        // numbered slots must not overlap, or a later line silently replaces an earlier region.
        int i = 0;

        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "brick_big.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "background_editor.jpg");

        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "horizontal_tab.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "vertical_tab.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "numbers.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "help.png");
        textures[i++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "ellipse.png");
        // Slot 16 is set by number although it sits among the counted lines; i is not touched
        // here, so it stays 9.
        textures[16] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus.png");

        // Tool images fill slots 9 to 15, 32 and 33, and toolIndices refers to them by these
        // numbers.
        textures[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_next.png");
        textures[10] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_prev.png");
        textures[14] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_trash.png");
        textures[13] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_fill.png");
        textures[12] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_load.png");
        textures[11] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_save.png");
        textures[15] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_test.png");
        textures[32] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_copy.png");
        textures[33] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "tools_paste.png");

        textures[36] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "menu_eraser.png");

        // Slots 17 to 25 are exactly the values in bonusIndices.
        textures[17] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_bomb.png");
        textures[18] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_breakthrough.png");
        textures[19] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_currency_sign_dollar.png");
        textures[20] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_exit_level.png");
        textures[21] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_life.png");
        textures[22] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_longer_pad.png");
        textures[23] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_show_bonuses.png");
        textures[24] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_slowtime.png");
        textures[25] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "bonus_wall.png");

        // Antibonus slots 26 to 30, 34 and 35 match antibonusIndices. The lines are not in slot
        // order, so check the number, not the position, when editing.
        textures[27] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_broken_heart.png");
        textures[30] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_flip_horizontal.png");
        textures[29] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_shorter_pad.png");
        textures[28] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_speed_up.png");
        textures[26] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_unbreakable.png");
        textures[34] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_currency_sign_dollar.png");
        textures[35] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "antibonus_random.png");

        textures[31] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(finalAtlas, context, "close.png");

        try {
            // Packs every pending region with no border spacing and one pixel of spacing and
            // padding between sources. A packing failure is only printed, and the method goes on
            // to load.
            finalAtlas.build(new BlackPawnTextureAtlasBuilder(0, 1, 1));
        } catch (TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        // Hands the packed atlas to the engine's texture manager; the regions become drawable only
        // after this.
        finalAtlas.load();

        // separate atlas for the 4x4 tiled explosion animation
        BuildableBitmapTextureAtlas explosionAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.g, null);

        // 4 columns by 4 rows splits the sheet into 16 equal tiles.
        explosionTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(explosionAtlas, context, "explosion.png", 4, 4);

        try {
            // All zeros pack the sheet without spacing or padding, so the tile bounds follow the
            // source image grid.
            explosionAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 0));
        } catch (TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
        explosionAtlas.load();
    }

    /**
     * No bounds or load check: an index outside 0 to 36 throws ArrayIndexOutOfBoundsException, and
     * any slot is null before loadTextures.
     */
    public ITextureRegion getTexture(int index) {
        return textures[index];
    }

    public ITiledTextureRegion getExplosionTiles() {
        return explosionTiles;
    }

    /**
     * Its length alone sizes textures; its values list every valid slot.
     */
    public static final int[] allIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36};

    /**
     * Tool slots in the order listed. The -1 entry is not a slot, so a caller must handle it
     * before getTexture, which would throw for it.
     */
    public static final int[] toolIndices = {12, 13, 14, 15, 11, 32, 33, -1, 10, 9};
    /**
     * These group tables only index into textures, so renumbering a slot in loadTextures needs the
     * matching change here.
     */
    public static final int[] bonusIndices = {17, 18, 19, 20, 21, 22, 23, 24, 25};
    public static final int[] antibonusIndices = {26, 27, 28, 29, 30, 34, 35};
}
