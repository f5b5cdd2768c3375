// Stand-in for the 2D game engine (no rendering): per-frame update handler.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
