// Stand-in for the 2D game engine (no rendering): rectangle.
package c.a.d.e;

public class b_2 extends c.a.d.g.b_2 {
    /**
     * The vertex buffer object manager is dropped, whereas AndEngine's Rectangle builds its vertex
     * buffer from it.
     */
    public b_2(float x, float y, float width, float height, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
