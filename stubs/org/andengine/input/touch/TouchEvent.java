// Stand-in for the 2D game engine (no rendering): touch event in scene coordinates (y up, origin bottom-left).
package org.andengine.input.touch;

public class TouchEvent {
    /**
     * Only three actions are defined. AndEngine also has ACTION_CANCEL and ACTION_OUTSIDE.
     */
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
    private final int action;
    private final float x, y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    /** x in the scene. */
    public float d() {
        return x;
    }

    /** y in the scene. */
    public float e() {
        return y;
    }

    public boolean f() {
        return action == ACTION_DOWN;
    }

    public boolean g() {
        return action == ACTION_MOVE;
    }

    public boolean h() {
        return action == ACTION_UP;
    }
}
