// Stand-in for the 2D game engine (no rendering): GL state that only hands out and tracks buffer ids.
package org.andengine.opengl.util;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<Integer> deletedBuffers = new ArrayList<>();
    private int lastBufferId;

    /** A new buffer id: 1, 2, 3, ... */
    public int i() {
        return ++lastBufferId;
    }

    /** Binds an array buffer: nothing to do without GL. */
    public void a(int bufferId) {
    }

    /** Deletes a buffer: its id is recorded. */
    public void d(int bufferId) {
        deletedBuffers.add(bufferId);
    }

    /** Ids passed to d(), in order. */
    public List<Integer> getDeletedBuffers() {
        return deletedBuffers;
    }
}
