// Stand-in for the 2D game engine (no rendering): screen orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * AndEngine also has LANDSCAPE_SENSOR and PORTRAIT_SENSOR.
     */
    LANDSCAPE_FIXED, PORTRAIT_FIXED
}
