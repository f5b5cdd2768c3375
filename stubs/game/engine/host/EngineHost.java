// Stand-in for the 2D game engine (no rendering): what the texture managers need from the engine.
package game.engine.host;

public interface EngineHost {
    org.andengine.opengl.c.e getTextureManager();
}
