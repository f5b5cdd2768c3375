// Stand-in for the 2D game engine (no rendering): texture atlas builder (spacing and padding do not matter here).
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
    public BlackPawnTextureAtlasBuilder(int spacing, int sourcePadding, int sourceSpacing) {
    }
}
