// Stand-in for the 2D game engine (no rendering): move modifier.
package c.a.d.d;

import org.andengine.entity.modifier.DurationEntityModifier;

public class i extends DurationEntityModifier {
    private final float fromX, fromY, toX, toY;

    public i(float duration, float fromX, float fromY, float toX, float toY) {
        super(duration);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.V(lerp(fromX, toX, t), lerp(fromY, toY, t));
    }
}
