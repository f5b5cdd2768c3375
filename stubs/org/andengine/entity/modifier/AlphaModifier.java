// Stand-in for the 2D game engine (no rendering): alpha modifier.
package org.andengine.entity.modifier;

public class AlphaModifier extends DurationEntityModifier {
    private final float from, to;

    public AlphaModifier(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.k(lerp(from, to, t));
    }
}
