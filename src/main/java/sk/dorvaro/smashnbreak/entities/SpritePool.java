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
	 * and scales it.
	 */
	public synchronized c_2 obtainSprite(float posX, float posY, float scale) {
		c_2 sprite = (c_2) b();
		sprite.V(posX, posY);
		sprite.z0(true);
		sprite.v0(false);
		sprite.v(1f, 1f, 1f);
		sprite.N(scale);
		return sprite;
	}
}
