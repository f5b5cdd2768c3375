// Stand-in for the 2D game engine (no rendering): horizontal alignment.
package c.a.g.f.a;

public enum a_2 {
    CENTER
}
