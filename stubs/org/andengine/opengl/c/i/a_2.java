// Stand-in for the 2D game engine (no rendering): bitmap texture pixel format (short name).
package org.andengine.opengl.c.i;

public enum a_2 {
    RGBA_8888
}
