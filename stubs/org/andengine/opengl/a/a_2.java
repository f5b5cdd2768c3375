// Stand-in for the 2D game engine (no rendering): font of a typeface at a size.
package org.andengine.opengl.a;

import android.graphics.Typeface;

/** Text is measured without glyph metrics (no rendering here): each character is 0.6 of the size wide, each line the size high. */
public class a_2 {
    private final Typeface typeface;
    private final float size;

    public a_2(Typeface typeface, float size) {
        this.typeface = typeface;
        this.size = size;
    }

    /** Load: there are no glyph textures to upload. */
    public void i() {
    }

    /** Prepare a glyph: nothing to do, as for i(). */
    public void d(char character) {
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getLineHeight() {
        return size;
    }

    public float getTextWidth(String line) {
        // For example, size 20 and "Score" give 0.6 × 20 × 5 = 60, whatever the glyphs.
        return 0.6f * size * line.length();
    }
}
