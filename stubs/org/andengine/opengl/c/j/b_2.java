// Stand-in for the 2D game engine (no rendering): texture region (short name).
package org.andengine.opengl.c.j;

import org.andengine.opengl.texture.ITexture;

public interface b_2 {
    /** The texture (atlas) the region lies on. */
    ITexture g();

    float getWidth();

    float getHeight();
}
