// Stand-in for the 2D game engine (no rendering): texture manager (textures need no GL upload, so it keeps nothing).
package org.andengine.opengl.c;

public class e {
}
