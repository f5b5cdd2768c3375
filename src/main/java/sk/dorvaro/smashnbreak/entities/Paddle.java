/*
 * A paddle sprite whose scale steps through a fixed table of seven values, starting at 1.0 (index
 * 3). grow and shrink move one step and start a scale modifier from the old value to the new one;
 * reset returns to index 3 and the start position (240, 128).
 */
package sk.dorvaro.smashnbreak.entities;

import c.a.d.d.n;
import c.a.d.h.c_2;

import org.andengine.opengl.c.j.b_2;
import org.andengine.opengl.d.e;

public class Paddle extends c_2 {
    private static final float[] scales = new float[]{0.5F, 0.7F, 0.85F, 1.0F, 1.15F, 1.3F, 1.5F};
    private int scaleIndex = 3;
    public boolean locked = false;
    public float currentScale;
    public float targetScale;

    public Paddle(float x, float y, b_2 region, e vbo) {
        super(x, y, region, vbo);
        this.currentScale = scales[this.scaleIndex];
        this.targetScale = scales[this.scaleIndex];
    }

    /**
     * Does nothing at the top index (1.5). Despite the names, targetScale ends as the old scale
     * and currentScale as the new one: from index 3, targetScale is 1.0 and currentScale 1.15,
     * passed in that order to n.
     */
    public void grow() {
        if (this.scaleIndex < scales.length - 1) {
            this.D();
            this.targetScale = this.currentScale = scales[this.scaleIndex];
            this.currentScale = scales[++this.scaleIndex];
            this.J(new n(0.3F, this.targetScale, this.currentScale, 1.0F, 1.0F));
        }
    }

    /**
     * Mirror of grow, stopping at index 0 (0.5); from index 3 it moves to 0.85.
     */
    public void shrink() {
        if (this.scaleIndex > 0) {
            this.D();
            this.targetScale = this.currentScale = scales[this.scaleIndex];
            this.currentScale = scales[--this.scaleIndex];
            this.J(new n(0.3F, this.targetScale, this.currentScale, 1.0F, 1.0F));
        }
    }

    /**
     * Puts both scale fields back to 1.0, calls M(1.0F, 1.0F), clears locked and places the paddle
     * at (240, 128), the height Ball.reset positions the ball above.
     */
    public void reset() {
        this.D();
        this.u0(c.a.g.f.b.a_2.g);
        this.scaleIndex = 3;
        this.targetScale = this.currentScale = scales[3];
        this.M(1.0F, 1.0F);
        this.locked = false;
        this.F(0.0F);
        this.V(240.0F, 128.0F);
    }
}
