// Stand-in for the 2D game engine (no rendering): scene background showing a sprite.
package c.a.d.f.f;

public class b_2 {
    private final c.a.d.h.c_2 sprite;

    public b_2(c.a.d.h.c_2 sprite) {
        this.sprite = sprite;
    }

    public c.a.d.h.c_2 getSprite() {
        return sprite;
    }
}
