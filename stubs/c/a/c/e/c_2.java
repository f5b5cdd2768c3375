// Stand-in for the 2D game engine (no rendering): engine options (short name).
package c.a.c.e;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;

public class c_2 extends EngineOptions {
    public c_2(boolean fullscreen, f orientation, c.a.c.e.j.c_2 resolutionPolicy, c.a.c.c.a_2 camera) {
        super(fullscreen, ScreenOrientation.valueOf(orientation.name()), resolutionPolicy, camera);
    }

    public void i(i wakeLockOptions) {
        setWakeLockOptions(WakeLockOptions.valueOf(wakeLockOptions.name()));
    }
}
