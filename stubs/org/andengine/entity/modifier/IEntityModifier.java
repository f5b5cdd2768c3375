// Stand-in for the 2D game engine (no rendering): entity modifier, a change of an entity over time.
package org.andengine.entity.modifier;

public interface IEntityModifier {
    /**
     * Returns nothing here, unlike AndEngine, whose onUpdate returns the seconds used.
     */
    void onUpdate(float pSecondsElapsed, c.a.d.a_2 pEntity);

    boolean isFinished();

    /** Resets the modifier to its start so it can be registered again. */
    void g();
}
