// Stand-in for the 2D game engine (no rendering): colour (components 0 to 1).
package c.a.g.f.b;

public class a_2 {
    // The callers use g and h for untinted (ball, paddle, special brick), j for the level grid's resting
    // tint, i and k for its locked and open flashes, q and p for the font's fill and stroke.
    public static final a_2 g = new a_2(1, 1, 1, 1);
    public static final a_2 h = new a_2(1, 1, 1, 1);
    public static final a_2 i = new a_2(1, 0, 0, 1);
    public static final a_2 j = new a_2(1, 1, 1, 1);
    public static final a_2 k = new a_2(0, 1, 0, 1);
    public static final a_2 p = new a_2(0, 0, 0, 1);
    public static final a_2 q = new a_2(1, 1, 1, 1);

    /**
     * Final here, whereas AndEngine's Color can be changed in place through setters such as
     * setRed.
     */
    private final float red, green, blue, alpha;

    public a_2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }
}
