// Stand-in for the 2D game engine (no rendering): image region cut into columns x rows tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int columns, rows;

    public TiledTextureRegion(ITexture texture, float width, float height, int columns, int rows) {
        super(texture, width, height);
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getTileCount() {
        return columns * rows;
    }

    @Override
    public float getTileWidth() {
        return getWidth() / columns;
    }

    @Override
    public float getTileHeight() {
        return getHeight() / rows;
    }
}
