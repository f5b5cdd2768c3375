// Stand-in for the 2D game engine (no rendering): engine ticking at a given frame rate.
package c.a.c;

import org.andengine.engine.options.EngineOptions;

public class b_2 extends a_2 {
    public b_2(EngineOptions options, int framesPerSecond) {
        super(options, framesPerSecond);
    }
}
