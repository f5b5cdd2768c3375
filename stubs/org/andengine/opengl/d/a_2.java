// Stand-in for the 2D game engine (no rendering): vertex buffer draw type.
package org.andengine.opengl.d;

import android.opengl.GLES20;

public enum a_2 {
    STATIC(GLES20.GL_STATIC_DRAW), DYNAMIC(GLES20.GL_DYNAMIC_DRAW), STREAM(GLES20.GL_STREAM_DRAW);

    private final int usage;

    a_2(int usage) {
        this.usage = usage;
    }

    /** The GL usage hint. */
    public int a() {
        return usage;
    }
}
