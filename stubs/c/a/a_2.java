// Stand-in for the 2D game engine (no rendering): device support check.
package c.a;

import android.content.Context;

public class a_2 {
    /** Every device is supported here. */
    public static void a(Context context) throws c.a.g.j.d {
    }
}
