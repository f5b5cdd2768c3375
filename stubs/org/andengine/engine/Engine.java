// Stand-in for the 2D game engine (no rendering): engine with its own frame loop on the main looper.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;

public class Engine {
    private final EngineOptions options;
    private final long frameMillis;
    private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    private final FontManager fontManager = new FontManager();
    private final org.andengine.opengl.util.c_2 glState = new org.andengine.opengl.util.c_2();
    private final org.andengine.opengl.b.g shaderProgram = new org.andengine.opengl.b.g();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private boolean running;
    private long lastTickMillis;
    private Scene scene;

    public Engine(EngineOptions options) {
        // Ticks at a fixed 30 frames per second by default, whereas AndEngine's plain Engine is
        // not tied to a frame rate and updates as often as its update thread runs.
        this(options, 30);
    }

    protected Engine(EngineOptions options, int framesPerSecond) {
        this.options = options;
        this.frameMillis = 1000 / framesPerSecond;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public c.a.c.c.a_2 getCamera() {
        return options.getCamera();
    }

    public org.andengine.opengl.util.c_2 getGLState() {
        return glState;
    }

    /** The vertex buffer object manager. */
    public org.andengine.opengl.d.e f() {
        return vertexBufferObjectManager;
    }

    /** The texture manager. */
    public org.andengine.opengl.c.e e() {
        return textureManager;
    }

    public org.andengine.opengl.c.e getTextureManager() {
        return textureManager;
    }

    /** The font manager. */
    public FontManager b() {
        return fontManager;
    }

    /** Hands a touch (scene coordinates, y up) to the current scene, which gives it to its child scene first. */
    public boolean onTouch(TouchEvent event) {
        return scene != null && scene.onSceneTouchEvent(event);
    }

    /** One frame: updates the scene tree, draws its visible sprites, then deletes disposed buffers. */
    public void onTickUpdate(float secondsElapsed) {
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
            scene.onDraw(glState, shaderProgram);
        }
        vertexBufferObjectManager.e(glState);
    }

    /** Starts ticking on the main looper; game time is measured with SystemClock.uptimeMillis. */
    public void start() {
        if (!running) {
            running = true;
            lastTickMillis = SystemClock.uptimeMillis();
            handler.postDelayed(tick, frameMillis);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * AndEngine updates on its own update thread and draws from the GL thread, but here both run
     * in this one callback on the main looper.
     */
    private void tick() {
        long now = SystemClock.uptimeMillis();
        onTickUpdate((now - lastTickMillis) / 1000f);
        lastTickMillis = now;
        if (running) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, frameMillis);
        }
    }
}
