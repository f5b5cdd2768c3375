// Stand-in for the 2D game engine (no rendering): texture region.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion extends org.andengine.opengl.c.j.b_2 {
    ITexture getTexture();
}
