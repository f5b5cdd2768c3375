// Stand-in for the 2D game engine (no rendering): resolution policy keeping the width/height ratio.
package c.a.c.e.j;

/** Accepted and ignored: there is no surface to fit. */
public class c_2 {
    public c_2(float width, float height) {
    }
}
