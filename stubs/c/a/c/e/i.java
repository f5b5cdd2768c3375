// Stand-in for the 2D game engine (no rendering): wake lock option (short name).
package c.a.c.e;

public enum i {
    SCREEN_ON
}
