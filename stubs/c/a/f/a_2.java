// Stand-in for the 2D game engine (no rendering): game lifecycle callbacks (short names).
package c.a.f;

public interface a_2 {
    /** Resources created. */
    interface a_3 {
        void a();
    }

    /** Scene created. */
    interface b_2 {
        void a(c.a.d.f.e scene);
    }

    /** Scene populated. */
    interface c_2 {
        void a();
    }
}
