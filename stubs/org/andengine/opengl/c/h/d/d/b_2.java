// Stand-in for the 2D game engine (no rendering): texture atlas builder (short name, holder of its exception).
package org.andengine.opengl.c.h.d.d;

import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public interface b_2 extends ITextureAtlasBuilder {
    /** The regions do not fit on the atlas. */
    class a_2 extends TextureAtlasBuilderException {
        public a_2(String message) {
            super(message);
        }
    }
}
