// Stand-in for the 2D game engine (no rendering): menu scene, a column of menu items with a click listener.
package c.a.d.f.g;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;

public class a_2 extends c.a.d.f.e {
    private final c.a.c.c.a_2 camera;
    private final List<c.a.d.f.g.c.a_2> menuItems = new ArrayList<>();
    private b_3 listener;

    public a_2(c.a.c.c.a_2 camera) {
        this.camera = camera;
    }

    public void Z0(c.a.d.f.g.c.a_2 menuItem) {
        menuItems.add(menuItem);
        b0(menuItem.getShape());
    }

    public c.a.d.f.g.c.a_2 b1(int index) {
        return menuItems.get(index);
    }

    public void e1(b_3 listener) {
        this.listener = listener;
    }

    /** Lays the items out top to bottom in a column centred on the camera. */
    public void a1() {
        float total = 0;
        for (c.a.d.f.g.c.a_2 item : menuItems) {
            total += item.getShape().b();
        }
        float top = camera.getCenterY() + total / 2;
        for (c.a.d.f.g.c.a_2 item : menuItems) {
            float height = item.getShape().b();
            item.getShape().V(camera.getCenterX(), top - height / 2);
            top -= height;
        }
    }

    /** A touch on an item selects it; lifting the finger on it clicks it. Touches beside the items go to the scene. */
    @Override
    public boolean onSceneTouchEvent(TouchEvent event) {
        if (hasChildScene()) {
            return super.onSceneTouchEvent(event);
        }
        c.a.d.f.g.c.a_2 hit = null;
        for (c.a.d.f.g.c.a_2 item : menuItems) {
            if (hit == null && item.getShape().contains(event.d(), event.e())) {
                hit = item;
            } else {
                item.onUnselected();
            }
        }
        if (hit == null) {
            return super.onSceneTouchEvent(event);
        }
        if (!event.h()) {
            hit.onSelected();
            return true;
        }
        hit.onUnselected();
        float[] local = hit.getShape().sceneToLocal(event.d(), event.e());
        return listener != null && listener.a(this, hit, local[0], local[1]);
    }

    /** Menu item click listener. */
    public interface b_3 {
        boolean a(a_2 pMenuScene, c.a.d.f.g.c.a_2 pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
