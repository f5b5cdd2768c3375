// Stand-in for the 2D game engine (no rendering): texture region of an image's size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture texture;
    private final float width, height;

    /**
     * Unlike AndEngine's TextureRegion, this takes no x and y for the region on its texture.
     */
    public TextureRegion(ITexture texture, float width, float height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    @Override
    public ITexture getTexture() {
        return texture;
    }

    @Override
    public ITexture g() {
        return texture;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
