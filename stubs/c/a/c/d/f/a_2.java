// Stand-in for the 2D game engine (no rendering): physics handler moving and spinning an entity.
package c.a.c.d.f;

import org.andengine.engine.handler.IUpdateHandler;

public class a_2 implements IUpdateHandler {
    private final c.a.d.a_2 entity;
    private float velocityX, velocityY, angularVelocity;

    public a_2(c.a.d.a_2 entity) {
        this.entity = entity;
    }

    /** Angular velocity in degrees per second. */
    public void d(float degreesPerSecond) {
        angularVelocity = degreesPerSecond;
    }

    /** Velocity in pixels per second (y up). */
    public void f(float vx, float vy) {
        velocityX = vx;
        velocityY = vy;
    }

    public void m(float vx) {
        velocityX = vx;
    }

    public void o(float vy) {
        velocityY = vy;
    }

    @Override
    public void onUpdate(float seconds) {
        entity.V(entity.x() + velocityX * seconds, entity.Y() + velocityY * seconds);
        entity.F(entity.getRotation() + angularVelocity * seconds);
    }

    @Override
    public void reset() {
        velocityX = velocityY = angularVelocity = 0;
    }
}
