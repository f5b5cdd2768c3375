// Stand-in for the 2D game engine (no rendering): bitmap texture atlas (holds a font's glyphs).
package org.andengine.opengl.c.h.c;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;

public class a_2 implements ITexture {
    private final int width, height;

    /** The listener (texture state listener) is not used. */
    public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.i.a_2 format, TextureOptions options,
            Object listener) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
