// Stand-in for the 2D game engine (no rendering): texture atlas builder (short name).
package org.andengine.opengl.c.h.d.d;

import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

public class a_2 extends BlackPawnTextureAtlasBuilder implements b_2 {
    public a_2(int spacing, int sourcePadding, int sourceSpacing) {
        super(spacing, sourcePadding, sourceSpacing);
    }
}
