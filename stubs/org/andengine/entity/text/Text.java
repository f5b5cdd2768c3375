// Stand-in for the 2D game engine (no rendering): text, a shape sized by its font.
package org.andengine.entity.text;

public class Text extends c.a.d.g.b_2 {
    private final org.andengine.opengl.a.a_2 font;
    private String text;

    public Text(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, org.andengine.opengl.d.e vertexBufferObjectManager) {
        // This passes 0 as the limit. AndEngine's matching constructor uses the text's length
        // instead, so a longer text set later throws there.
        this(x, y, font, text, 0, vertexBufferObjectManager);
    }

    /** maxCharacters is not enforced. */
    public Text(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxCharacters,
            org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        setText(text);
    }

    public void X0(CharSequence text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    /** Keeps the text (null becomes "") and sizes the box: widest line by lines times the font size. */
    private void setText(CharSequence newText) {
        text = newText == null ? "" : newText.toString();
        float width = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, font == null ? 0 : font.getTextWidth(line));
        }
        setSize(width, font == null ? 0 : lines.length * font.getLineHeight());
    }
}
