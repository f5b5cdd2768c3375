// Stand-in for the 2D game engine (no rendering): texture region factory (short name).
package org.andengine.opengl.c.h.c;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class b_2 extends BitmapTextureAtlasTextureRegionFactory {
    public static void c(String path) {
        setAssetBasePath(path);
    }

    public static org.andengine.opengl.c.j.b_2 a(c_2 atlas, Context context, String assetName) {
        return createFromAsset(atlas, context, assetName);
    }
}
