// Stand-in for the 2D game engine (no rendering): vertical move modifier.
package org.andengine.entity.modifier;

public class MoveYModifier extends DurationEntityModifier {
    private final float from, to;

    public MoveYModifier(float duration, float fromY, float toY) {
        super(duration);
        from = fromY;
        to = toY;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.V(entity.x(), lerp(from, to, t));
    }
}
