// Stand-in for the 2D game engine (no rendering): menu item decorator scaling the item while it is selected.
package c.a.d.f.g.c.c;

public class a_2 implements c.a.d.f.g.c.a_2 {
    private final c.a.d.f.g.c.a_2 menuItem;
    private final float selectedScale, unselectedScale;

    public a_2(c.a.d.f.g.c.a_2 menuItem, float selectedScale, float unselectedScale) {
        this.menuItem = menuItem;
        this.selectedScale = selectedScale;
        this.unselectedScale = unselectedScale;
        onUnselected();
    }

    @Override
    public int getID() {
        return menuItem.getID();
    }

    @Override
    public void k(float alpha) {
        menuItem.k(alpha);
    }

    @Override
    public c.a.d.g.b_2 getShape() {
        return menuItem.getShape();
    }

    @Override
    public void onSelected() {
        // This only scales the item, whereas AndEngine's decorator first passes onSelected on to
        // the wrapped item.
        menuItem.getShape().N(selectedScale);
    }

    @Override
    public void onUnselected() {
        menuItem.getShape().N(unselectedScale);
    }
}
