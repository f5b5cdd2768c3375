// Stand-in for the 2D game engine (no rendering): bitmap texture (holder of its pixel format).
package org.andengine.opengl.texture.bitmap;

public final class BitmapTexture {
    private BitmapTexture() {
    }

    public enum BitmapTextureFormat {
        RGBA_8888
    }
}
