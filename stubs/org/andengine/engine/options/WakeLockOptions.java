// Stand-in for the 2D game engine (no rendering): wake lock option.
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
