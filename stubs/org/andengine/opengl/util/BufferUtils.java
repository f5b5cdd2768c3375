// Stand-in for the 2D game engine (no rendering): buffer helper flag read by the vertex buffers.
package org.andengine.opengl.util;

public class BufferUtils {
    public static int c_3;
}
