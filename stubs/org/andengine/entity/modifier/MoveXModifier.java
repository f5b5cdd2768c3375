// Stand-in for the 2D game engine (no rendering): horizontal move modifier.
package org.andengine.entity.modifier;

public class MoveXModifier extends DurationEntityModifier {
    protected float from, to;

    public MoveXModifier(float duration, float fromX, float toX) {
        super(duration);
        from = fromX;
        to = toX;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.w(lerp(from, to, t));
    }
}
