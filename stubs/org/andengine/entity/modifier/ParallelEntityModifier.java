// Stand-in for the 2D game engine (no rendering): modifiers running together.
package org.andengine.entity.modifier;

public class ParallelEntityModifier extends BaseEntityModifier {
    private final IEntityModifier[] modifiers;

    /**
     * Unlike AndEngine's ParallelEntityModifier, which throws IllegalArgumentException when given
     * no modifiers, this accepts an empty array.
     */
    public ParallelEntityModifier(IEntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    protected float step(float seconds, c.a.d.a_2 entity) {
        float used = 0;
        for (IEntityModifier modifier : modifiers) {
            used = Math.max(used, advance(modifier, seconds, entity));
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        for (IEntityModifier modifier : modifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void g() {
        for (IEntityModifier modifier : modifiers) {
            modifier.g();
        }
    }
}
