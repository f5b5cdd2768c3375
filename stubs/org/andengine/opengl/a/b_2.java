// Stand-in for the 2D game engine (no rendering): font factory.
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;

public class b_2 {
    /** A font of the given size from a font file in the assets (path relative to assets/); colours and stroke only affect drawing. */
    public static a_2 a(FontManager fontManager, ITexture texture, AssetManager assets, String assetPath, float size,
            boolean antiAlias, c.a.g.f.b.a_2 color, int strokeWidth, c.a.g.f.b.a_2 strokeColor) {
        return new a_2(Typeface.createFromAsset(assets, assetPath), size);
    }
}
