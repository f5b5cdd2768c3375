/*
 * Builds a color help overlay with the same panel, bottom bar, icon, label, pointer and close
 * button layout as the other helpers, but with one fixed hint string instead of a cycling list.
 * animateIn switches the overlay on, plays an intro on the whole helper, and then runs a pointer
 * sweep.
 */
package sk.dorvaro.smashnbreak.entities.helpers;

import android.content.Context;

import c.a.d.d.j;
import c.a.d.d.l;
import c.a.d.d.n;
import c.a.d.d.o;
import c.a.d.e.b_2;
import c.a.d.h.c_2;

import org.andengine.opengl.d.e;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.textures.EditorTextureManager;

public class ColorHelper extends c.a.d.a_2 {

	private c_2 pointer;
	private c_2 closeButton;

	public ColorHelper(e vertexBufferOM, Context context) {
		b_2 panel = new b_2(400, 277, 800, 406, vertexBufferOM);
		panel.u0(c.a.g.f.b.a_2.g);
		panel.k(0.85f);
		this.b0(panel); 
		
		b_2 textBG = new b_2(0, 406, 800, 74, vertexBufferOM);
		textBG.u0(c.a.g.f.b.a_2.h);
		textBG.k(0.3f);
		textBG.q0(0, 0);
		this.b0(textBG); 
		c_2 icon = new c_2(30, 406, EditorTextureManager.getInstance().getTexture(4), vertexBufferOM);
		icon.q0(0, 0);
		this.b0(icon); 
		c.a.d.i.a_2 iconText = new c.a.d.i.a_2(108, 443, FontManager.getInstance().getFont(), context.getString(R.string.icon_colors), vertexBufferOM);
		iconText.q0(0, 0.6f);
		this.b0(iconText);
		
		
		// The pointer is kept as a field because animateIn animates it later; the panel and hint
		// text are not reachable after construction.
		pointer = new c_2(0, 148, EditorTextureManager.getInstance().getTexture(9), vertexBufferOM);
		pointer.F(90);
		pointer.q0(0, 0);
		this.b0(pointer);
		c.a.d.i.a_2 hintText = new c.a.d.i.a_2(400, 277, FontManager.getInstance().getFont(), context.getString(R.string.help_colors), vertexBufferOM);
		hintText.W0(c.a.g.f.a.a_2.CENTER);
		hintText.t0(context.getResources().getColor(R.color.yellow));
		this.b0(hintText);
		
		closeButton = new c_2(770, 443, EditorTextureManager.getInstance().getTexture(31), vertexBufferOM);
		this.b0(closeButton);
		
		this.z0(false); 
		this.v0(true);
	}
	
	public c_2 getCloseButton(){
		return closeButton;
	}
	
	public void animateIn(){
		this.w(0);
		// Sets the two flags to the opposite of the values the constructor gave them, before any
		// animation starts.
		this.v0(false); 
		this.z0(true);
		this.D();
		this.J(new l(new n(0.3f, 0.1f, 1f), new c.a.d.d.a_2(0.3f, 0.1f, 1.0f)));
		// The 0.3 delay plus two 0.6 moves give the pointer sequence a total length of 1.5.
		pointer.D();
		// pointer sweeps across the panel and back after a short delay
		pointer.J(new o(new c.a.d.d.c_2(0.3f), new j(0.6f, 0, 726), new j(0.6f, 726, 0)));
	}
}
