// Stand-in for the 2D game engine (no rendering): modifiers running one after another.
package org.andengine.entity.modifier;

public class SequenceEntityModifier extends BaseEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    /** Time left over when one modifier finishes goes on to the next. */
    @Override
    protected float step(float seconds, c.a.d.a_2 entity) {
        float used = 0;
        while (current < modifiers.length) {
            used += advance(modifiers[current], seconds - used, entity);
            if (!modifiers[current].isFinished()) {
                break;
            }
            current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return current >= modifiers.length;
    }

    @Override
    public void g() {
        current = 0;
        for (IEntityModifier modifier : modifiers) {
            modifier.g();
        }
    }
}
