/*
 * Keeps the buffers registered on their first bind and queues disposed ones, and e() deletes the
 * queued buffers' GL buffers. a() and b() make all tracked buffers drop their ids, so each one is
 * recreated and uploaded again on its next bind.
 */
package org.andengine.opengl.d;

import java.util.ArrayList;

public class e {
	// loaded buffers
	private final ArrayList<c_2> a = new ArrayList<c_2>();
	// disposed buffers whose GL buffers still have to be deleted
	private final ArrayList<c_2> b = new ArrayList<c_2>();

	public synchronized void a() {
		ArrayList<c_2> activeBuffers = this.a;
		for(int i = activeBuffers.size() - 1; i >= 0; i--) {
			activeBuffers.get(i).f();
		}
		activeBuffers.clear();
	}

	public synchronized void b() {
		ArrayList<c_2> activeBuffers = this.a;

		for(int i = activeBuffers.size() - 1; i >= 0; i--) {
			activeBuffers.get(i).f();
		}

		activeBuffers.clear();
	}

	public synchronized void c(final c_2 pVertexBuffer) {
		// Only tracked buffers are queued; a buffer that was never bound or was already cleared
		// has no GL buffer to delete.
		if(this.a.remove(pVertexBuffer)) {
			this.b.add(pVertexBuffer);
		}
	}

	public synchronized void d(final c_2 pVertexBuffer) {
		this.a.add(pVertexBuffer);
	}

	public synchronized void e(final org.andengine.opengl.util.c_2 pGLState) {
		ArrayList<c_2> activeBuffers = this.a;
		ArrayList<c_2> inactiveBuffers = this.b;

		for(int i = inactiveBuffers.size() - 1; i >= 0; i--) {
			c_2 vertexBuffer = inactiveBuffers.remove(i);
			if(vertexBuffer.c()) {
				vertexBuffer.d(pGLState);
			}
			activeBuffers.remove(vertexBuffer);
		}
	}
}
