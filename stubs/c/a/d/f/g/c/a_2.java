// Stand-in for the 2D game engine (no rendering): menu item.
package c.a.d.f.g.c;

public interface a_2 {
    int getID();

    void k(float alpha);

    /** The shape shown and touched for this item (the item itself for a sprite menu item). */
    c.a.d.g.b_2 getShape();

    default void onSelected() {
    }

    default void onUnselected() {
    }
}
