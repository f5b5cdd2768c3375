// Stand-in for the 2D game engine (no rendering): vertex buffer attributes (nothing to describe without a shader).
package org.andengine.opengl.d.f;

public class c_2 {
}
