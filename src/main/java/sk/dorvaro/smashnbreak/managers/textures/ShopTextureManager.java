/*
 * Loads 57 images into one shared 1024 by 1024 finalAtlas and hands them out by slot number from a
 * single lazily created instance. loadTextures sets the "gfx/" prefix, builds finalAtlas, and
 * fills every slot of textures with the result of b_2.a. Each file name is fixed, taken from a
 * Constants shop item list, or chosen through Prefs. It then calls s and i on finalAtlas.
 * getTexture only reads slots, so it returns null before the first load, and unloadTextures calls
 * h on each entry's g result, so it expects a completed load.
 */
package sk.dorvaro.smashnbreak.managers.textures;

import android.content.Context;

import c.a.c.a_2;

import org.andengine.opengl.c.f;
import org.andengine.opengl.c.h.c.c_2;
import org.andengine.opengl.c.j.b_2;

import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.Prefs;

public class ShopTextureManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process; the constructor
	 * is private, so getInstance is the only way to obtain one.
	 */
	private static ShopTextureManager instance;
	
	/**
	 * Lists every slot number from 0 to 56 in order; its length sizes textures and unloadTextures
	 * iterates it, so adding a slot means extending both this list and the assignments in
	 * loadTextures.
	 */
	public static final int[] textureIndices =  {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 
												 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 
												 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 
												 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 
												 41, 42, 43, 44, 45, 46, 47, 48, 49, 50,
												 51, 52, 53, 54, 55, 56};
	
	/**
	 * Slot numbers do not follow file order in loadTextures: ball, paddle and brick shop items are
	 * spread over non-consecutive slots, so callers must use the slot numbers assigned below.
	 */
	private b_2[] textures = new b_2[textureIndices.length];
	
	private ShopTextureManager(){
		
	}
	
	public static ShopTextureManager getInstance(){
		if (instance == null){
			instance = new ShopTextureManager();
		}
		return instance;
	}
	
	/**
	 * There is no bounds check: an index outside 0 to 56 throws ArrayIndexOutOfBoundsException,
	 * and a slot read before loadTextures returns null.
	 */
	public b_2 getTexture(int index){
		return textures[index];
	}
	
	/**
	 * Synchronized on the instance, like unloadTextures, so a load and an unload on the singleton
	 * cannot overlap. A second call builds a new finalAtlas and overwrites every slot, so a later
	 * unloadTextures reaches only the newest entries.
	 */
	public synchronized void loadTextures(Context activityContext, a_2 engine) {
		org.andengine.opengl.c.h.c.b_2.c("gfx/");
		c_2 finalAtlas = new c_2(engine.e(), 1024, 1024,
				org.andengine.opengl.c.i.a_2.RGBA_8888, f.g);
	
		// Slot 0 takes whichever file name Prefs.getActiveItemFile returns for the stored player
		// name and 504, so its image depends on the saved preferences at load time.
		textures[0] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Prefs.getActiveItemFile(activityContext, Prefs.getPlayerName(activityContext), 504));
		textures[1] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "menu_shopping_cart.png");
		textures[2] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "menu_ball.png");
		
		textures[3] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "paddle.png");
		textures[4] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "brick_big.png");
		textures[5] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "menu_backgrounds.png");
		textures[6] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "menu_shop_item_bg.png");
		
		// Ball shop items 0 to 6 go to slots 7 to 13 and items 7 to 14 to slots 26, 28, 41, 44,
		// 47, 48, 49 and 50, so ballShopItems must hold at least 15 entries.
		textures[7] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(0).getFileName());
		textures[8] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(1).getFileName());
		textures[9] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(2).getFileName());
		textures[10] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(3).getFileName());
		textures[11] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(4).getFileName());
		textures[12] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(5).getFileName());
		textures[13] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(6).getFileName());
		textures[26] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(7).getFileName());
		textures[28] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(8).getFileName());
		textures[41] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(9).getFileName());
		textures[44] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(10).getFileName());
		textures[47] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(11).getFileName());
		textures[48] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(12).getFileName());
		textures[49] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(13).getFileName());
		textures[50] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.ballShopItems.get(14).getFileName());
		
		textures[14] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_unselected.png");
		textures[15] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_selected.png");
		textures[16] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_button_buy.png");
		textures[17] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_button_apply.png");
		// Paddle items map out of order: item 0 to slot 18, item 1 to 24, items 2 to 5 to 20 to
		// 23, item 6 to 19, then items 7, 8 and 9 to 42, 46 and 56; paddleShopItems needs at least
		// 10 entries.
		textures[18] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(0).getFileName());
		textures[24] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(1).getFileName());
		textures[20] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(2).getFileName());
		textures[21] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(3).getFileName());
		textures[22] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(4).getFileName());
		textures[23] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(5).getFileName());
		textures[19] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(6).getFileName());
		textures[42] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(7).getFileName());
		textures[46] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(8).getFileName());
		textures[56] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.paddleShopItems.get(9).getFileName());
		
		textures[25] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_bw.png");
		textures[27] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_104.png");
		textures[29] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_113.png");
		textures[30] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_137.png");
		textures[31] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_147.png");
		textures[37] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_office.png");
		textures[38] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_music.png");
		textures[39] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_tech.png");
		textures[40] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_xmas.png");
		textures[45] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_heart.png");
		textures[51] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_marbles.png");
		textures[52] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, "shop_back_flowers.png");
		// Brick items start at 1, so brickShopItems entry 0 is not loaded here; items 1 to 5 fill
		// slots 32 to 36 and items 6 to 9 fill 43, 53, 54 and 55.
		textures[32] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(1).getFileName());
		textures[33] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(2).getFileName());
		textures[34] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(3).getFileName());
		textures[35] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(4).getFileName());
		textures[36] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(5).getFileName());
		textures[43] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(6).getFileName());
		textures[53] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(7).getFileName());
		textures[54] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(8).getFileName());
		textures[55] = org.andengine.opengl.c.h.c.b_2.a(finalAtlas, activityContext, Constants.brickShopItems.get(9).getFileName());
		
		// An exception from s is only printed, so i still runs afterwards and the slots keep the
		// entries already assigned.
		try {
			finalAtlas.s(new org.andengine.opengl.c.h.d.d.a_2(0, 1, 1));
		} catch (org.andengine.opengl.c.h.d.d.b_2.a_2 e) {
			e.printStackTrace();
		}
		
		finalAtlas.i();
	}
	
	/**
	 * A null slot throws NullPointerException and a g result of another type throws
	 * ClassCastException, either one ending the loop early. System.gc afterwards is only a request
	 * to the runtime.
	 */
	public synchronized void unloadTextures(){
		for (int i : textureIndices){
			c_2 tex = (c_2)textures[i].g();
			tex.h();
		}
		
		System.gc();
	}
}
