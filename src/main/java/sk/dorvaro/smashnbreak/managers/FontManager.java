/*
 * Lazily created singleton that builds one font and hands it out to the rest of the game; getFont
 * returns null until loadFont has run.
 */
package sk.dorvaro.smashnbreak.managers;

import android.content.Context;

import org.andengine.opengl.a.a_2;
import org.andengine.opengl.a.b_2;
import org.andengine.opengl.c.e;
import org.andengine.opengl.c.f;

import sk.dorvaro.AndBreaker.R;

public class FontManager {

	private static FontManager INSTANCE = null;
	
	private a_2 font;

	/**
	 * Each call makes a new 512 by 512 RGBA_8888 texture and replaces any earlier font, so the
	 * last loaded size wins.
	 */
	public synchronized void loadFont(Context context, c.a.c.a_2 engine, float fontSize) {
		e textureManager = engine.e();
		
		org.andengine.opengl.c.h.c.a_2 texture = new org.andengine.opengl.c.h.c.a_2(textureManager, 512, 512, org.andengine.opengl.c.i.a_2.RGBA_8888, f.g, null);

		font = b_2.a(engine.b(), texture, context.getAssets(), context.getString(R.string.font), fontSize, true, c.a.g.f.b.a_2.q, 1, c.a.g.f.b.a_2.p);

		font.i();
		// preload the glyphs used in the game
		for (char ch : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz:0123456789".toCharArray())
			font.d(ch);
	}

	private FontManager() {
	}

	public static FontManager getInstance() {

		if (INSTANCE == null)
			INSTANCE = new FontManager();
		return INSTANCE;
	}

	public a_2 getFont() {
		return font;
	}
}
