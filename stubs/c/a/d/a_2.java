// Stand-in for the 2D game engine (no rendering): entity, a node of the scene tree.
package c.a.d;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Position (x, y) is where the anchor sits in the parent's local frame, y up. An entity's local frame has its
 * origin at the bottom-left corner of its box (width a(), height b()); the anchor is a fraction of the box,
 * the centre by default. Scale and rotation (degrees, clockwise) turn the box around the anchor.
 */
public class a_2 {
    private float x, y, width, height;
    private float anchorX = 0.5f, anchorY = 0.5f;
    private float scaleX = 1, scaleY = 1, rotation;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true, ignoreUpdate;
    private int tag = -1, zIndex;
    private Object userData;
    private a_2 parent;
    private final List<a_2> children = new ArrayList<>();
    private final List<IEntityModifier> modifiers = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();

    public a_2() {
    }

    protected a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // position, size, anchor

    public float x() {
        return x;
    }

    public float Y() {
        return y;
    }

    public void w(float x) {
        this.x = x;
    }

    public void V(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Width (unscaled). */
    public float a() {
        return width;
    }

    /** Height (unscaled). */
    public float b() {
        return height;
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void q0(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void r0(float anchorX) {
        this.anchorX = anchorX;
    }

    public void s0(float anchorY) {
        this.anchorY = anchorY;
    }

    // look

    public void z0(boolean visible) {
        this.visible = visible;
    }

    public boolean j0() {
        return visible;
    }

    public void k(float alpha) {
        this.alpha = alpha;
    }

    public float g0() {
        return alpha;
    }

    public void N(float scale) {
        scaleX = scaleY = scale;
    }

    public void M(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void F(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    /** Colour from a packed ARGB int; the alpha byte is ignored (alpha is set with k). */
    public void t0(int argb) {
        v((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f);
    }

    /** Colour; its alpha is ignored (alpha is set with k). */
    public void u0(c.a.g.f.b.a_2 color) {
        v(color.getRed(), color.getGreen(), color.getBlue());
    }

    public void v(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The colour with the entity's alpha. */
    public c.a.g.f.b.a_2 getColor() {
        return new c.a.g.f.b.a_2(red, green, blue, alpha);
    }

    // tag, user data, z-order

    public void x0(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void y0(Object userData) {
        this.userData = userData;
    }

    public Object i0() {
        return userData;
    }

    public void A0(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Sorts the children by z-index (stable: equal ones keep their order); later children are drawn on top. */
    public void B0() {
        children.sort((one, other) -> Integer.compare(one.zIndex, other.zIndex));
    }

    // tree

    /** Attaches a child (null is ignored); a child that has a parent is detached from it first. */
    public void b0(a_2 child) {
        if (child != null) {
            child.e0();
            child.parent = this;
            children.add(child);
        }
    }

    /** Detaches this entity from its parent. */
    public boolean e0() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public boolean T() {
        return parent != null;
    }

    public a_2 getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public a_2 getChildByIndex(int index) {
        return children.get(index);
    }

    /** The first child with this tag, or null. */
    public a_2 I(int tag) {
        for (a_2 child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    // modifiers and update handlers

    /** Registers a modifier (null, or one already registered here, is ignored); it is dropped once finished. */
    public void J(IEntityModifier modifier) {
        if (modifier != null && !modifiers.contains(modifier)) {
            modifiers.add(modifier);
        }
    }

    public void D() {
        modifiers.clear();
    }

    public void p0(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void c0() {
        updateHandlers.clear();
    }

    /** When true, the entity and its children are not updated. */
    public void v0(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    // frame

    public void onUpdate(float secondsElapsed) {
        if (!ignoreUpdate) {
            l0(secondsElapsed);
        }
    }

    /** Runs the update handlers, then the modifiers, then updates the children. */
    protected void l0(float secondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(secondsElapsed);
        }
        for (IEntityModifier modifier : new ArrayList<>(modifiers)) {
            if (modifiers.contains(modifier)) {
                modifier.onUpdate(secondsElapsed, this);
                if (modifier.isFinished()) {
                    modifiers.remove(modifier);
                }
            }
        }
        for (a_2 child : new ArrayList<>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    /** Draws this entity and its children, unless it is invisible. */
    public void onDraw(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.b.g shaderProgram) {
        if (visible) {
            drawSelf(glState, shaderProgram);
            for (a_2 child : new ArrayList<>(children)) {
                child.onDraw(glState, shaderProgram);
            }
        }
    }

    protected void drawSelf(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.b.g shaderProgram) {
    }

    // coordinates

    /** A point of this entity's local frame in scene coordinates. */
    public float[] localToScene(float localX, float localY) {
        float dx = (localX - anchorX * width) * scaleX, dy = (localY - anchorY * height) * scaleY;
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float px = x + dx * cos + dy * sin, py = y - dx * sin + dy * cos;
        return parent == null ? new float[] {px, py} : parent.localToScene(px, py);
    }

    /** A scene point in this entity's local frame. */
    public float[] sceneToLocal(float sceneX, float sceneY) {
        float[] p = parent == null ? new float[] {sceneX, sceneY} : parent.sceneToLocal(sceneX, sceneY);
        float dx = p[0] - x, dy = p[1] - y;
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        return new float[] {(dx * cos - dy * sin) / scaleX + anchorX * width, (dx * sin + dy * cos) / scaleY + anchorY * height};
    }
}
