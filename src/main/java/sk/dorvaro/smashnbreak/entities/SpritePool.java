package sk.dorvaro.smashnbreak.entities;

import c.a.d.h.c_2;
import c.a.g.f.d.a_2;

import org.andengine.opengl.c.j.b_2;
import org.andengine.opengl.d.e;

/**
 * Recycles c_2 sprites that all share one texture region and one vertex buffer manager.
 */
public class SpritePool extends a_2 {

	private b_2 textureRegion = null;
	private e vertexBufferObjectManager = null;

	public SpritePool(b_2 textureRegion, 
			e vertexBufferObjectManager) {
		this.textureRegion = textureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	@Override
	protected Object c() {
		return new c_2(0, 0, textureRegion,
				vertexBufferObjectManager);
	}

	@Override
	protected void f(Object entity) {
		c_2 sprite = (c_2) entity;
		sprite.z0(false);
		sprite.v0(true);
		sprite.D();
		sprite.c0();
		sprite.e0();
	}
	

	/**
	 * Sets the two flags to the opposite of the values f leaves on a recycled sprite, then places
	 * and rotates it.
	 */
	public synchronized c_2 obtainSprite(float posX, float posY, float rotation) {
		c_2 bComp = (c_2) b();
		bComp.V(posX, posY);
		bComp.z0(true);
		bComp.v0(false);
		bComp.v(1f, 1f, 1f);
		bComp.N(rotation);
		return bComp;
	}
}
