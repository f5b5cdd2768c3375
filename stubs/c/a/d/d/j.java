// Stand-in for the 2D game engine (no rendering): horizontal move modifier (short name).
package c.a.d.d;

import org.andengine.entity.modifier.MoveXModifier;

public class j extends MoveXModifier {
    public j(float duration, float fromX, float toX) {
        super(duration, fromX, toX);
    }

    /** Resets the modifier with new values. */
    public void r(float duration, float fromX, float toX) {
        this.duration = duration;
        from = fromX;
        to = toX;
        g();
    }
}
