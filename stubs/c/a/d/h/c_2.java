// Stand-in for the 2D game engine (no rendering): sprite (short name).
package c.a.d.h;

import org.andengine.entity.sprite.Sprite;

public class c_2 extends Sprite {
    public c_2(float x, float y, org.andengine.opengl.c.j.b_2 textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, textureRegion, vertexBufferObjectManager);
    }

    public c_2(float x, float y, float width, float height, org.andengine.opengl.c.j.b_2 textureRegion,
            org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.opengl.d.a_2 drawType) {
        super(x, y, width, height, textureRegion, vertexBufferObjectManager, drawType);
    }
}
