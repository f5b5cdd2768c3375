// Stand-in for the 2D game engine (no rendering): makes texture regions the size of image files in the assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    /** Prefix of the asset names given afterwards, e.g. "gfx/". */
    public static void setAssetBasePath(String path) {
        // Any string is kept. AndEngine throws IllegalStateException unless the path is empty or
        // ends with '/'.
        assetBasePath = path;
    }

    public static ITextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetName) {
        int[] size = imageSize(context, assetName);
        return atlas.add(new TextureRegion(atlas, size[0], size[1]));
    }

    public static ITiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetName,
            int columns, int rows) {
        int[] size = imageSize(context, assetName);
        return atlas.add(new TiledTextureRegion(atlas, size[0], size[1], columns, rows));
    }

    /** Width and height of the image, read from its header; a missing or unreadable file throws. */
    private static int[] imageSize(Context context, String assetName) {
        String path = assetBasePath + assetName;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read asset " + path, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: asset " + path);
        }
        return new int[] {options.outWidth, options.outHeight};
    }
}
