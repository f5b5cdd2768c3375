// Stand-in for the 2D game engine (no rendering): engine (short name).
package c.a.c;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;

public class a_2 extends Engine {
    public a_2(EngineOptions options) {
        super(options);
    }

    protected a_2(EngineOptions options, int framesPerSecond) {
        super(options, framesPerSecond);
    }
}
