// Stand-in for the 2D game engine (no rendering): texture atlas that the regions created on it are packed into.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas implements ITexture {
    private final int width, height;
    private long regionsArea;
    private boolean oversized;

    public BuildableBitmapTextureAtlas(org.andengine.opengl.c.e textureManager, int width, int height, BitmapTextureFormat format,
            TextureOptions options) {
        this.width = width;
        this.height = height;
    }

    /** The listener (texture state listener) is not used. */
    public BuildableBitmapTextureAtlas(org.andengine.opengl.c.e textureManager, int width, int height, BitmapTextureFormat format,
            TextureOptions options, Object listener) {
        this(textureManager, width, height, format, options);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Fails when a region is larger than the atlas or all regions together cover more than its area. */
    public void build(BlackPawnTextureAtlasBuilder builder) throws TextureAtlasBuilderException {
        // Only area is checked. Two 60x60 regions on a 100x100 atlas pass here (7200 ≤ 10000), but
        // AndEngine's packing fails because they cannot lie side by side.
        if (oversized || regionsArea > (long) width * height) {
            throw new TextureAtlasBuilderException("Regions do not fit on a " + width + "x" + height + " atlas");
        }
    }

    /** Nothing to upload without a GL context. */
    public void load() {
    }

    /** May be called again on an unloaded atlas. */
    public void unload() {
    }

    /** Adds a region created on this atlas. */
    <T extends TextureRegion> T add(T region) {
        regionsArea += (long) region.getWidth() * (long) region.getHeight();
        oversized |= region.getWidth() > width || region.getHeight() > height;
        return region;
    }
}
