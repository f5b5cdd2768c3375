// Stand-in for the 2D game engine (no rendering): sprite, a shape showing a texture region.
package org.andengine.entity.sprite;

import android.opengl.GLES20;

public class Sprite extends c.a.d.g.b_2 {
    private static final org.andengine.opengl.d.f.c_2 ATTRIBUTES = new org.andengine.opengl.d.f.c_2();
    private final org.andengine.opengl.c.j.b_2 textureRegion;
    private final org.andengine.opengl.d.b_2 vertexBufferObject;

    /** A sprite the size of its region. */
    public Sprite(float x, float y, org.andengine.opengl.c.j.b_2 textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager, org.andengine.opengl.d.a_2.STATIC);
    }

    /** A sprite of the given size; it gets a vertex buffer (4 vertices of 5 floats) when a manager is given. */
    public Sprite(float x, float y, float width, float height, org.andengine.opengl.c.j.b_2 textureRegion,
            org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.opengl.d.a_2 drawType) {
        super(x, y, width, height);
        this.textureRegion = textureRegion;
        this.vertexBufferObject = vertexBufferObjectManager == null ? null
                : new org.andengine.opengl.d.b_2(vertexBufferObjectManager, 20, drawType, true, ATTRIBUTES);
    }

    public org.andengine.opengl.c.j.b_2 getTextureRegion() {
        return textureRegion;
    }

    public org.andengine.opengl.d.b_2 getVertexBufferObject() {
        return vertexBufferObject;
    }

    /** Horizontal flip: it only mirrors the drawing, so there is nothing to do here. */
    public void S0(boolean flippedHorizontal) {
    }

    /** Binds the buffer (uploading its data the first time), draws its 4 vertices as a strip, unbinds. */
    @Override
    protected void drawSelf(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.b.g shaderProgram) {
        if (vertexBufferObject != null) {
            vertexBufferObject.W(glState, shaderProgram);
            vertexBufferObject.G(GLES20.GL_TRIANGLE_STRIP, 4);
            vertexBufferObject.S(glState, shaderProgram);
        }
    }
}
