// Stand-in for the 2D game engine (no rendering): texture options (short name).
package org.andengine.opengl.c;

import org.andengine.opengl.texture.TextureOptions;

public class f extends TextureOptions {
    public static final f g = new f();
}
