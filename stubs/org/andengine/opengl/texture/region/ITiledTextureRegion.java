// Stand-in for the 2D game engine (no rendering): texture region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    float getTileWidth();

    float getTileHeight();
}
