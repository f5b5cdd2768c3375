// Stand-in for the 2D game engine (no rendering): engine options.
package org.andengine.engine.options;

public class EngineOptions {
    private final c.a.c.c.a_2 camera;
    private final Audio audio = new Audio();
    private final Render render = new Render();
    private WakeLockOptions wakeLockOptions;

    /**
     * Only the camera is kept, whereas AndEngine's EngineOptions also stores the fullscreen flag,
     * orientation and resolution policy.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, c.a.c.e.j.c_2 resolutionPolicy, c.a.c.c.a_2 camera) {
        this.camera = camera;
    }

    public c.a.c.c.a_2 getCamera() {
        return camera;
    }

    public Audio a() {
        return audio;
    }

    public Render c() {
        return render;
    }

    public void setWakeLockOptions(WakeLockOptions wakeLockOptions) {
        this.wakeLockOptions = wakeLockOptions;
    }

    public WakeLockOptions getWakeLockOptions() {
        return wakeLockOptions;
    }

    /** Audio options: accepted; sound and music need no set-up here. */
    public static class Audio {
        private final Sound sound = new Sound();

        /**
         * Empty here, unlike AndEngine, which records the flag.
         */
        public void e(boolean needsSound) {
        }

        public void d(boolean needsMusic) {
        }

        public Sound a() {
            return sound;
        }
    }

    /** Sound options: accepted and ignored. */
    public static class Sound {
        public void c(int maxSimultaneousStreams) {
        }
    }

    /** Render options: accepted and ignored (nothing is rendered). */
    public static class Render {
        private final Chooser chooser = new Chooser();

        public void c(boolean flag) {
        }

        public Chooser a() {
            return chooser;
        }
    }

    /** GL configuration chooser options: accepted and ignored. */
    public static class Chooser {
        public void b(boolean flag) {
        }
    }
}
