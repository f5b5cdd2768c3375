// Stand-in for the 2D game engine (no rendering): base of the modifiers, which report the time they used.
package org.andengine.entity.modifier;

public abstract class BaseEntityModifier implements IEntityModifier {
    @Override
    public void onUpdate(float secondsElapsed, c.a.d.a_2 entity) {
        step(secondsElapsed, entity);
    }

    /** Runs up to the given seconds of this modifier and returns the seconds used (fewer once it finishes). */
    protected abstract float step(float seconds, c.a.d.a_2 entity);

    /** step() of any modifier; one of another family is taken to use all the time it is given. */
    protected static float advance(IEntityModifier modifier, float seconds, c.a.d.a_2 entity) {
        if (modifier instanceof BaseEntityModifier base) {
            return base.step(seconds, entity);
        }
        modifier.onUpdate(seconds, entity);
        return seconds;
    }
}
