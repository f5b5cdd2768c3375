// Stand-in for the 2D game engine (no rendering): alpha modifier (short name).
package c.a.d.d;

import org.andengine.entity.modifier.AlphaModifier;

public class a_2 extends AlphaModifier {
    public a_2(float duration, float from, float to) {
        super(duration, from, to);
    }
}
