// Stand-in for the 2D game engine (no rendering): screen orientation (short name).
package c.a.c.e;

public enum f {
    LANDSCAPE_FIXED, PORTRAIT_FIXED
}
