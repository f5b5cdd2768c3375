// Stand-in for the 2D game engine (no rendering): texture options (filtering; nothing to set without rendering).
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions g = new TextureOptions();
}
