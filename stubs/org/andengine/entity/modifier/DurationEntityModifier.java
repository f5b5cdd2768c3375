// Stand-in for the 2D game engine (no rendering): modifier running for a fixed time.
package org.andengine.entity.modifier;

public abstract class DurationEntityModifier extends BaseEntityModifier {
    protected float duration;
    private float elapsed;
    private boolean finished;

    protected DurationEntityModifier(float duration) {
        this.duration = duration;
    }

    /** Applies the state at fraction t (0 to 1) of the duration to the entity. */
    protected abstract void apply(c.a.d.a_2 entity, float t);

    protected static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }

    @Override
    protected float step(float seconds, c.a.d.a_2 entity) {
        if (finished) {
            return 0;
        }
        float left = duration - elapsed;
        elapsed = seconds >= left ? duration : elapsed + seconds;
        apply(entity, duration > 0 ? elapsed / duration : 1);
        finished = elapsed >= duration;
        return Math.min(seconds, Math.max(0, left));
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void g() {
        elapsed = 0;
        finished = false;
    }
}
