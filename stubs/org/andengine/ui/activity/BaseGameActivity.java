// Stand-in for the 2D game engine (no rendering): activity hosting a game (engine, resources, scene).
package org.andengine.ui.activity;

import android.app.Activity;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;

/**
 * The game is created once, at the first onResume (so after the subclass's own onStart code): e() options,
 * onCreateEngine, then each step in its plain and its short-named form: onCreateResources and f,
 * onCreateScene and a (the scene handed to a callback becomes the engine's scene), onPopulateScene and b.
 * Then every onResume calls t() and starts the engine; every onPause calls s() and stops it.
 */
public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    protected c.a.c.a_2 c_3;
    private boolean gameCreated;

    public interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    public interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    public interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }

    /** The engine options. */
    public abstract EngineOptions e();

    /** Must return a c.a.c.a_2. */
    public Engine onCreateEngine(EngineOptions options) {
        return new c.a.c.a_2(options);
    }

    public void onCreateResources(OnCreateResourcesCallback callback) {
        callback.onCreateResourcesFinished();
    }

    public void f(c.a.f.a_2.a_3 callback) {
        callback.a();
    }

    /** Creates no scene (null). */
    public void onCreateScene(OnCreateSceneCallback callback) {
        callback.onCreateSceneFinished(null);
    }

    /** Creates no scene (null). */
    public void a(c.a.f.a_2.b_2 callback) {
        callback.a(null);
    }

    public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
        callback.onPopulateSceneFinished();
    }

    /** The scene is null here when it is not a c.a.d.f.e. */
    public void b(c.a.d.f.e scene, c.a.f.a_2.c_2 callback) {
        callback.a();
    }

    /** Game paused. */
    public synchronized void s() {
    }

    /** Game resumed. */
    public synchronized void t() {
    }

    /** The engine. */
    public c.a.c.a_2 l() {
        return c_3;
    }

    /** The vertex buffer object manager. */
    public org.andengine.opengl.d.e m() {
        return mEngine.f();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AndEngine creates the engine in onCreate and the game only once its GL surface exists.
        // Here both wait for the first onResume.
        if (!gameCreated) {
            gameCreated = true;
            createGame();
        }
        t();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameCreated) {
            s();
            mEngine.stop();
        }
    }

    private void createGame() {
        EngineOptions options = e();
        if (options.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mEngine = onCreateEngine(options);
        c_3 = (c.a.c.a_2) mEngine;
        // Each step runs straight after the one before, whether or not its callback is called. In
        // AndEngine the next step starts only from that callback.
        onCreateResources(() -> { });
        f(() -> { });
        OnCreateSceneCallback sceneCreated = scene -> {
            if (scene != null) {
                mEngine.setScene(scene);
            }
        };
        onCreateScene(sceneCreated);
        a(sceneCreated::onCreateSceneFinished);
        Scene scene = mEngine.getScene();
        onPopulateScene(scene, () -> { });
        b(scene instanceof c.a.d.f.e shortScene ? shortScene : null, () -> { });
    }
}
