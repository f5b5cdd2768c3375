// Stand-in for the 2D game engine (no rendering): buildable texture atlas (short name).
package org.andengine.opengl.c.h.c;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;

public class c_2 extends BuildableBitmapTextureAtlas {
    public c_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.i.a_2 format, TextureOptions options) {
        super(textureManager, width, height, BitmapTextureFormat.valueOf(format.name()), options);
    }

    /** build */
    public void s(org.andengine.opengl.c.h.d.d.a_2 builder) throws org.andengine.opengl.c.h.d.d.b_2.a_2 {
        try {
            build(builder);
        } catch (TextureAtlasBuilderException e) {
            // Keeps only the message, whereas AndEngine's build throws its own builder exception
            // unwrapped.
            throw new org.andengine.opengl.c.h.d.d.b_2.a_2(e.getMessage());
        }
    }

    /** load */
    public void i() {
        load();
    }

    /** unload */
    public void h() {
        unload();
    }
}
