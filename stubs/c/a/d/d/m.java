// Stand-in for the 2D game engine (no rendering): rotation modifier (degrees).
package c.a.d.d;

import org.andengine.entity.modifier.DurationEntityModifier;

public class m extends DurationEntityModifier {
    private final float from, to;

    public m(float duration, float fromDegrees, float toDegrees) {
        super(duration);
        from = fromDegrees;
        to = toDegrees;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.F(lerp(from, to, t));
    }
}
