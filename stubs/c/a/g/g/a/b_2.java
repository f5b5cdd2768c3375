// Stand-in for the 2D game engine (no rendering): shape collision checks.
package c.a.g.g.a;

public class b_2 {
    /** Whether the scene point (x, y) lies in the shape. */
    public static boolean c(c.a.d.g.b_2 shape, float x, float y) {
        return shape.contains(x, y);
    }
}
