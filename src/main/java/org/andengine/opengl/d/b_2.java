/*
 * Holds vertex data in a float array and on upload copies it through a float view of the direct
 * byte buffer into the bound GL array buffer; capacity 6 floats means 24 bytes.
 */
package org.andengine.opengl.d;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class b_2 extends d {
	// vertex data, copied into the float view on upload
	protected final float[] i;
	protected final FloatBuffer j;

	public b_2(e vbom, int capacity, org.andengine.opengl.d.a_2 usage, boolean autoDispose, org.andengine.opengl.d.f.c_2 attributes) {
		super(vbom, capacity, usage, autoDispose, attributes);
		this.i = new float[capacity];
		this.j = this.c.asFloatBuffer();
	}

	@Override
	protected void g(){
		this.j.position(0);
		this.j.put(this.i);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.c.capacity(), this.c, this.b);
	}
}
