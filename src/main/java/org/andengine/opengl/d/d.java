/*
 * Base for vertex buffers that keep their data in a direct native-order byte buffer and send it to
 * GL only when needed. W() obtains a buffer id on first use or after f() cleared it, and registers
 * the buffer with the manager. It then binds the buffer, calls the subclass's g() when the dirty
 * flag e is set, and binds the shader attributes; S() undoes the shader binding. s() marks the
 * buffer disposed and hands it to the manager, whose later pass deletes the GL buffer through d().
 */
package org.andengine.opengl.d;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.andengine.opengl.b.g;
import org.andengine.opengl.util.BufferUtils;

public abstract class d implements c_2 {
	// GL buffer id, -1 while not loaded
	protected int d_2;
	// GL usage hint
	protected final int b;
	// whether the buffer is managed
	protected final boolean a;
	// vertex attributes bound together with the shader program
	protected final org.andengine.opengl.d.f.c_2 h;
	// manager that tracks loaded buffers
	protected final e g;
	protected final ByteBuffer c;
	// data needs to be uploaded
	protected boolean e;
	// disposed flag
	protected boolean f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public d(e vbom, int capacity, org.andengine.opengl.d.a_2 usage, boolean autoDispose, org.andengine.opengl.d.f.c_2 attributes) {
		this.d_2 = -1;
		this.e = true;
		this.g = vbom;
		this.b = usage.a();
		this.a = autoDispose;
		this.h = attributes;
		final int bufferUtilsFlag = BufferUtils.c_3;
		// Four bytes per element, so capacity counts floats: capacity 6 gives a 24-byte buffer.
		this.c = ByteBuffer.allocateDirect(capacity * 4);
		this.c.order(ByteOrder.nativeOrder());

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void W(org.andengine.opengl.util.c_2 pGLState, g pShaderProgram) {
		// An id of -1 means no GL buffer, either at start or after f() or d(); getting a new id
		// forces a full upload.
		if(this.d_2 == -1){
			this.d_2 = pGLState.i();
			this.e = true;
			if(this.g != null) {
				this.g.d(this);
			}
		}

		pGLState.a(this.d_2);
		// The upload must follow the bind, since g() writes into whichever buffer is currently
		// bound.
		if(this.e){
			this.g();
			this.e = false;
		}

		pShaderProgram.a(pGLState, this.h);
	}

	@Override
	public void s(){
		// A second dispose throws; finalize() checks the flag first, so it never triggers this.
		if(this.f) {
			throw new c.a.g.d.a_2();
		} else {
			this.f = true;
			if(this.g != null) {
				this.g.c(this);
			}

			final int bufferUtilsFlag = BufferUtils.c_3;
		}
	}

	@Override
	public boolean A() {
		return this.f;
	}

	@Override
	public void G(int pDrawType, int pCount) {
		GLES20.glDrawArrays(pDrawType, 0, pCount);
	}

	@Override
	public void S(org.andengine.opengl.util.c_2 pGLState, g pShaderProgram) {
		pShaderProgram.e(pGLState);
	}

	@Override
	public boolean c() {
		return this.d_2 != -1;
	}

	@Override
	public void d(org.andengine.opengl.util.c_2 pGLState) {
		pGLState.d(this.d_2);
		this.d_2 = -1;
	}

	@Override
	public void f() {
		this.d_2 = -1;
		this.e = true;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(!this.f) {
			this.s();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// uploads the buffer data to the bound GL buffer
	protected abstract void g();

	@Override
	public boolean o() {
		return this.a;
	}

	// marks the data for upload
	public void p() {
		this.e = true;
	}

	@Override
	public void q(int pDrawType, int pStart, int pCount) {
		GLES20.glDrawArrays(pDrawType, pStart, pCount);
	}
}
