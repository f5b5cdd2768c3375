// Stand-in for the 2D game engine (no rendering): sprite menu item.
package c.a.d.f.g.c;

public class b_2 extends c.a.d.h.c_2 implements a_2 {
    private final int id;

    public b_2(int id, org.andengine.opengl.c.j.b_2 textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(0, 0, textureRegion, vertexBufferObjectManager);
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public c.a.d.g.b_2 getShape() {
        return this;
    }
}
