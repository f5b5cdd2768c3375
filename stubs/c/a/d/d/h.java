// Stand-in for the 2D game engine (no rendering): modifier looping another one forever.
package c.a.d.d;

import org.andengine.entity.modifier.BaseEntityModifier;
import org.andengine.entity.modifier.IEntityModifier;

public class h extends BaseEntityModifier {
    private final IEntityModifier modifier;

    public h(IEntityModifier modifier) {
        this.modifier = modifier;
    }

    @Override
    protected float step(float seconds, c.a.d.a_2 entity) {
        float left = seconds;
        while (true) {
            float used = advance(modifier, left, entity);
            left -= used;
            if (!modifier.isFinished()) {
                return seconds;
            }
            modifier.g();
            if (used <= 0 || left <= 0) {
                return seconds;
            }
        }
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void g() {
        modifier.g();
    }
}
