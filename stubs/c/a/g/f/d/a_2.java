// Stand-in for the 2D game engine (no rendering): generic pool of reusable items.
package c.a.g.f.d;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class a_2 {
    private final Deque<Object> recycled = new ArrayDeque<>();

    /** Makes a new item. */
    protected abstract Object c();

    /** Prepares an item being recycled. */
    protected abstract void f(Object item);

    /** A recycled item if there is one, else a new one. */
    public synchronized Object b() {
        // Unlike AndEngine's GenericPool, no onHandleObtainItem hook runs on the item handed out.
        return recycled.isEmpty() ? c() : recycled.pop();
    }

    /** Recycles an item: f(item), then it is kept for b(). */
    public synchronized void g(Object item) {
        f(item);
        recycled.push(item);
    }
}
