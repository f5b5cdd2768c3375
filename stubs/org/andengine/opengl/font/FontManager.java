// Stand-in for the 2D game engine (no rendering): font manager (fonts need no GL upload, so it keeps nothing).
package org.andengine.opengl.font;

public class FontManager {
}
