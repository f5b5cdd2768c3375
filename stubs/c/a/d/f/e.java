// Stand-in for the 2D game engine (no rendering): scene (short name), with a background.
package c.a.d.f;

import org.andengine.entity.scene.Scene;

public class e extends Scene {
    private c.a.d.f.f.b_2 background;
    private boolean backgroundEnabled = true;

    public void X0(c_2 listener) {
        setOnSceneTouchListener(listener == null ? null : (scene, event) -> listener.p(this, (c.a.e.a.a_2) event));
    }

    public void T0(c.a.d.f.f.b_2 background) {
        this.background = background;
    }

    public void U0(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    /** The background's sprite is drawn first. */
    @Override
    public void onDraw(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.b.g shaderProgram) {
        if (backgroundEnabled && background != null) {
            background.getSprite().onDraw(glState, shaderProgram);
        }
        super.onDraw(glState, shaderProgram);
    }
}
