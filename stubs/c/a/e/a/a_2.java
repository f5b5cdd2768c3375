// Stand-in for the 2D game engine (no rendering): touch event (short name).
package c.a.e.a;

import org.andengine.input.touch.TouchEvent;

public class a_2 extends TouchEvent {
    public a_2(int action, float x, float y) {
        super(action, x, y);
    }
}
