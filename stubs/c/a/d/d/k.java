// Stand-in for the 2D game engine (no rendering): vertical move modifier (short name).
package c.a.d.d;

import org.andengine.entity.modifier.MoveYModifier;

public class k extends MoveYModifier {
    public k(float duration, float fromY, float toY) {
        super(duration, fromY, toY);
    }
}
