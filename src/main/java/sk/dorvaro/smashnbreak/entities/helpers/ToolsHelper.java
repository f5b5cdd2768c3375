/*
 * Builds a tools help overlay from a translucent panel, a bottom bar with an icon and a label, a
 * pointer, a hint text and a close button, all attached as children. The constructor shows entry 0
 * of Constants.helpToolsStrings. Each showNextHint call advances to the next entry that is not -1,
 * sets the text to that hint plus the tap-to-continue string, and animates both the text and the
 * pointer. getCloseButton and getPanel give callers access to those two children.
 */
package sk.dorvaro.smashnbreak.entities.helpers;

import android.content.Context;

import c.a.d.d.j;
import c.a.d.d.l;
import c.a.d.d.n;
import c.a.d.e.b_2;
import c.a.d.h.c_2;

import org.andengine.opengl.d.e;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.textures.EditorTextureManager;

public class ToolsHelper extends c.a.d.a_2 {

	b_2 panel;
	private c_2 closeButton;

	c.a.d.i.a_2 hintText;
	private c_2 pointer;
	/**
	 * Position in Constants.helpToolsStrings; showNextHint also derives the pointer's target y
	 * from it.
	 */
	int hintIndex = 0;
	Context context = null;
	
	public ToolsHelper(e vertexBufferOM, Context context) {
		this.context = context;
		panel = new b_2(400, 277, 800, 406, vertexBufferOM);
		panel.u0(c.a.g.f.b.a_2.g);
		panel.k(0.85f);
		this.b0(panel); 
		b_2 textBG = new b_2(0, 406, 800, 74, vertexBufferOM);
		textBG.u0(c.a.g.f.b.a_2.h);
		textBG.k(0.3f);
		textBG.q0(0, 0);
		this.b0(textBG); 
		c_2 icon = new c_2(30, 406, EditorTextureManager.getInstance().getTexture(6), vertexBufferOM);
		icon.q0(0, 0);
		this.b0(icon); 
		c.a.d.i.a_2 iconText = new c.a.d.i.a_2(108, 443, FontManager.getInstance().getFont(), context.getString(R.string.icon_tools), vertexBufferOM);
		iconText.q0(0, 0.6f);
		this.b0(iconText);
		
		
		pointer = new c_2(37, 111, EditorTextureManager.getInstance().getTexture(9), vertexBufferOM);
		pointer.F(90);
		this.b0(pointer);
		// Entry 0 is used without the -1 check, so it has to be a valid string id.
		int nextHintId = Constants.helpToolsStrings[hintIndex];
		hintText = new c.a.d.i.a_2(400, 277, FontManager.getInstance().getFont(), context.getString(nextHintId) + context.getString(R.string.help_tap_2_continue), 200, vertexBufferOM);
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
	
	public b_2 getPanel(){
		return panel;
	}

	public void showNextHint(){
		++hintIndex;
		// Resets to 0 past the last entry, so the hints loop around.
		if(hintIndex >= Constants.helpToolsStrings.length){
			hintIndex = 0;
		}
		int nextHintId = Constants.helpToolsStrings[hintIndex];
		// entries marked -1 are skipped
		while(nextHintId == -1){
			// If every entry were -1, this loop would never finish, so at least one real id is
			// required.
			++hintIndex;
			if(hintIndex >= Constants.helpToolsStrings.length){
				hintIndex = 0;
			}
			nextHintId = Constants.helpToolsStrings[hintIndex];
		}
		String newHint = context.getString(nextHintId) + context.getString(R.string.help_tap_2_continue);
		hintText.X0(newHint);
		hintText.D();
		hintText.J(new l(new c.a.d.d.a_2(0.3f, 0.5f, 1.0f), new n(0.3f, 0.5f, 1f)));
		pointer.D();
		// Target y is hintIndex * 74 + 37, so index 3 gives 259; the pointer keeps its current x.
		pointer.J(new j(0.3f, pointer.x(), hintIndex* 74 + 37));
	}
}
