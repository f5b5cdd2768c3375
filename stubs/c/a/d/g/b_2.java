// Stand-in for the 2D game engine (no rendering): shape, an entity with a box that can be touched and hit.
package c.a.d.g;

public class b_2 extends c.a.d.a_2 {
    protected b_2(float x, float y, float width, float height) {
        super(x, y);
        setSize(width, height);
    }

    /** Whether the scene point lies in this shape's box (scaled and turned around its anchor). */
    public boolean contains(float sceneX, float sceneY) {
        float[] p = sceneToLocal(sceneX, sceneY);
        return p[0] >= 0 && p[0] <= a() && p[1] >= 0 && p[1] <= b();
    }

    /** Whether the scene-aligned bounding boxes of the two shapes overlap. */
    public boolean d0(b_2 other) {
        // AndEngine tests the two turned rectangles themselves. Comparing their scene-aligned
        // bounding boxes, as here, can also report an overlap between turned shapes whose
        // rectangles do not touch.
        float[] mine = bounds(), theirs = other.bounds();
        return mine[0] <= theirs[2] && theirs[0] <= mine[2] && mine[1] <= theirs[3] && theirs[1] <= mine[3];
    }

    /** Called for a touch in this shape when it is a registered touch area; true means handled. */
    public boolean B(c.a.e.a.a_2 event, float localX, float localY) {
        return false;
    }

    /** minX, minY, maxX, maxY in scene coordinates. */
    private float[] bounds() {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] corner : new float[][] {{0, 0}, {a(), 0}, {0, b()}, {a(), b()}}) {
            float[] p = localToScene(corner[0], corner[1]);
            box[0] = Math.min(box[0], p[0]);
            box[1] = Math.min(box[1], p[1]);
            box[2] = Math.max(box[2], p[0]);
            box[3] = Math.max(box[3], p[1]);
        }
        return box;
    }
}
