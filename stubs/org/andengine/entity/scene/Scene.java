// Stand-in for the 2D game engine (no rendering): scene, the root of an entity tree, with touch areas and a child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;

public class Scene extends c.a.d.a_2 {
    private final List<c.a.d.g.b_2> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;
    private Scene childScene;

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        onSceneTouchListener = listener;
    }

    /** Registers a shape that gets B(event, localX, localY) for touches inside it. */
    public void S0(c.a.d.g.b_2 touchArea) {
        touchAreas.add(touchArea);
    }

    /** Touch area flag: accepted; every touch goes to the areas under it, last registered first. */
    public void Y0(boolean flag) {
    }

    /** Shows a scene over this one: it gets the touches and the updates, and is drawn after this one. */
    public void setChildScene(Scene scene) {
        childScene = scene;
    }

    public Scene getChildScene() {
        return childScene;
    }

    public boolean hasChildScene() {
        return childScene != null;
    }

    public void clearChildScene() {
        childScene = null;
    }

    /**
     * The child scene gets the touch if one is shown; otherwise the touch areas that contain the point, last
     * registered first, until one returns true; then the scene touch listener.
     */
    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        if (childScene != null) {
            // The child's answer is returned even when it is false. In AndEngine, a child scene
            // set without modal touch lets an unhandled touch fall through to this scene.
            return childScene.onSceneTouchEvent(touchEvent);
        }
        c.a.e.a.a_2 event = touchEvent instanceof c.a.e.a.a_2 shortEvent ? shortEvent
                : new c.a.e.a.a_2(touchEvent.getAction(), touchEvent.d(), touchEvent.e());
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            c.a.d.g.b_2 area = touchAreas.get(i);
            if (area.contains(event.d(), event.e())) {
                float[] local = area.sceneToLocal(event.d(), event.e());
                if (area.B(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
    }

    /** While a child scene is shown only the child scene is updated. */
    @Override
    public void onUpdate(float secondsElapsed) {
        if (childScene != null) {
            // In AndEngine, a child scene set without modal update leaves this scene updated too,
            // before the child.
            childScene.onUpdate(secondsElapsed);
        } else {
            super.onUpdate(secondsElapsed);
        }
    }

    @Override
    public void onDraw(org.andengine.opengl.util.c_2 glState, org.andengine.opengl.b.g shaderProgram) {
        super.onDraw(glState, shaderProgram);
        if (childScene != null) {
            childScene.onDraw(glState, shaderProgram);
        }
    }
}
