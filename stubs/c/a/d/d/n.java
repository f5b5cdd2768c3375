// Stand-in for the 2D game engine (no rendering): scale modifier (short name).
package c.a.d.d;

import org.andengine.entity.modifier.ScaleModifier;

public class n extends ScaleModifier {
    public n(float duration, float from, float to) {
        super(duration, from, to);
    }

    public n(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, fromX, toX, fromY, toY);
    }
}
