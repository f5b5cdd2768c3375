// Stand-in for the 2D game engine (no rendering): delay modifier (changes nothing for a while).
package c.a.d.d;

import org.andengine.entity.modifier.DurationEntityModifier;

public class c_2 extends DurationEntityModifier {
    public c_2(float duration) {
        super(duration);
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
    }
}
