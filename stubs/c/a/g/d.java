// Stand-in for the 2D game engine (no rendering): disposable object.
package c.a.g;

public interface d {
    /** Disposes the object; disposing twice throws a_2. */
    void s();

    /** Whether s() has run. */
    boolean A();

    /** Thrown when an object is disposed a second time. */
    class a_2 extends RuntimeException {
    }
}
