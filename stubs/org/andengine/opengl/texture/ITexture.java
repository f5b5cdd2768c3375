// Stand-in for the 2D game engine (no rendering): texture.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();
}
