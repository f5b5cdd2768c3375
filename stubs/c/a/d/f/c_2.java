// Stand-in for the 2D game engine (no rendering): scene touch listener (short name).
package c.a.d.f;

public interface c_2 {
    boolean p(e pScene, c.a.e.a.a_2 pSceneTouchEvent);
}
