// Stand-in for the 2D game engine (no rendering): scale modifier.
package org.andengine.entity.modifier;

public class ScaleModifier extends DurationEntityModifier {
    private final float fromX, toX, fromY, toY;

    public ScaleModifier(float duration, float from, float to) {
        this(duration, from, to, from, to);
    }

    public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.M(lerp(fromX, toX, t), lerp(fromY, toY, t));
    }
}
