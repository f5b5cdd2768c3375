// Stand-in for the 2D game engine (no rendering): shader program (nothing to bind without rendering).
package org.andengine.opengl.b;

public class g {
    /** Binds the program and the vertex attributes. */
    public void a(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.d.f.c_2 attributes) {
    }

    /** Unbinds the program. */
    public void e(org.andengine.opengl.util.c_2 glState) {
    }
}
