// Stand-in for the 2D game engine (no rendering): text (short name).
package c.a.d.i;

import org.andengine.entity.text.Text;

public class a_2 extends Text {
    public a_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, font, text, vertexBufferObjectManager);
    }

    public a_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxCharacters,
            org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, font, text, maxCharacters, vertexBufferObjectManager);
    }

    /** Horizontal alignment of the lines: it only affects drawing, so there is nothing to do here. */
    public void W0(c.a.g.f.a.a_2 horizontalAlign) {
    }
}
