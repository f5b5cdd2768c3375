package org.andengine.opengl.d;

import org.andengine.opengl.b.g;

public interface c_2 extends c.a.g.d {
	// ===========================================================
	// Methods
	// ===========================================================

	// whether the buffer currently has a GL buffer id
	public boolean c();

	// binds the buffer, uploads pending data and binds the shader program
	public void W(final org.andengine.opengl.util.c_2 pGLState, final g pShaderProgram);
	/**
	 * Draws pCount vertices starting at the first one from the buffer bound by W.
	 */
	public void G(final int pDrawType, final int pCount);
	/**
	 * Same as G, but starting at vertex pStart.
	 */
	public void q(final int pDrawType, final int pStart, final int pCount);
	// unbinds the shader program
	public void S(final org.andengine.opengl.util.c_2 pGLState, final g pShaderProgram);

	// deletes the GL buffer
	public void d(final org.andengine.opengl.util.c_2 pGLState);

	// forgets the GL buffer id and marks the data for upload
	public void f();

	/**
	 * In d this returns the autoDispose flag given to the constructor.
	 */
	public boolean o();
}
