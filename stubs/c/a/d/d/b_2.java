// Stand-in for the 2D game engine (no rendering): colour modifier.
package c.a.d.d;

import org.andengine.entity.modifier.DurationEntityModifier;

public class b_2 extends DurationEntityModifier {
    private final c.a.g.f.b.a_2 from, to;

    public b_2(float duration, c.a.g.f.b.a_2 from, c.a.g.f.b.a_2 to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(c.a.d.a_2 entity, float t) {
        entity.v(lerp(from.getRed(), to.getRed(), t), lerp(from.getGreen(), to.getGreen(), t), lerp(from.getBlue(), to.getBlue(), t));
    }
}
