/*
 * Lays out a level-picker grid over a background sprite tagged 345678: one 60-unit tile per level,
 * seven to a row with 5-unit gaps, centred on width and height. A tile is locked unless it is
 * level 1 or has a matching LevelStat, whose rating then picks its texture. Each tile goes to
 * parentScreen.S0 and to this entity's b0. A tap asks MenuActivity to unlock or start that level
 * of packName.
 */
package sk.dorvaro.smashnbreak.levels;

import c.a.d.d.b_2;
import c.a.d.d.n;
import c.a.d.d.o;
import c.a.d.f.e;
import c.a.d.h.c_2;

import java.util.Vector;

import sk.dorvaro.smashnbreak.MenuActivity;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.textures.MenuTextureManager;

public class LevelSelector extends c.a.d.a_2 {
	private MenuActivity menuActivity;
	private final e parentScreen;
	private final c.a.c.a_2 engine;
	private final int width;
	private final int height;
	
	private int columns = 7;
	private int rows = 12;
	private String packName;
	/**
	 * Starts true, so taps are ignored until show() runs.
	 */
	private boolean inactive = true;

	private o selectedEffect = new o(
				new b_2(0.15f, c.a.g.f.b.a_2.j, c.a.g.f.b.a_2.i),
				new b_2(0.15f, c.a.g.f.b.a_2.i, c.a.g.f.b.a_2.j)
			);
	private o unselectedEffect = new o(
			new b_2(0.15f, c.a.g.f.b.a_2.j, c.a.g.f.b.a_2.k),
			new b_2(0.15f, c.a.g.f.b.a_2.k, c.a.g.f.b.a_2.j)
		);
	private o tapEffect = new o(
			new n(0.15f, 1f, 0.8f),
			new n(0.15f, 0.8f, 1f)
		);
	private final float startX;
	private final float startY;

	public LevelSelector(MenuActivity menuActivity, int width, int height,
			e parentScreen, c.a.c.a_2 engine, int numOfLevels, Vector levelStats, String pack) {
		this.menuActivity = menuActivity;
		this.parentScreen = parentScreen;
		this.engine = engine;
		this.width = width;
		this.height = height;
		this.packName = pack;

		//math
		columns = 7;
		// Example: 20 levels give rows = 3. With width 480, startX = 240 - (420 + 30) / 2 = 15.
		// startY lies half the grid's 190-unit height above height / 2.
		rows = (int)Math.ceil((float)numOfLevels/columns);
		startX = width*0.5f - (columns*60+(columns-1)*5)*0.5f;
		startY = height*0.5f +(rows*60+(rows-1)*5)*0.5f;
		
		// background, tagged so that the tiles can tint it when tapped
		c_2 background = new c_2(240, 400, MenuTextureManager.getInstance().getTexture(0),
				engine.f());
		background.x0(345678);
		background.u0(c.a.g.f.b.a_2.j);
		b0(background);
		
		int lvlNo = 1;
		// Tile positions are offset by half a tile, 30, from the grid corner. x grows by 65 per
		// column and y drops by 65 per row.
		float x = startX +30;
		float y = startY - 30;
		
		org.andengine.opengl.a.a_2 font = FontManager.getInstance().getFont();
		LevelStat levelStat;
		boolean locked;
		
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// Only the last row can be short: with 20 levels it holds 6 tiles before this
				// break.
				if (lvlNo > numOfLevels) {
					break;
				}
				
				
				levelStat = null;
				// levelStats must hold only LevelStat objects because of the cast below, and it is
				// scanned once per tile.
				locked = lvlNo != 1;
				for (Object o : levelStats) {
					LevelStat curr = (LevelStat) o;
					if (curr.level == lvlNo) {
						levelStat = curr;
						locked = false;
						break;
					}
				}
				
				org.andengine.opengl.c.j.b_2 tex = MenuTextureManager.getInstance().getTexture(13);
				if (levelStat != null) {
					// Ratings 1 to 3 pick textures 14 to 16. Any other rating keeps texture 13.
					switch(levelStat.rating) {
					case 1: tex = MenuTextureManager.getInstance().getTexture(14); break;
					case 2: tex = MenuTextureManager.getInstance().getTexture(15); break;
					case 3: tex = MenuTextureManager.getInstance().getTexture(16); break;
					}
				}
				
				
				LevelTile tile = new LevelTile(x, y, locked, lvlNo, tex, font);
				tile.loadLabel();
				
				parentScreen.S0(tile);
				b0(tile);
				lvlNo++;
				
				x += 60 + 5; 
				
			}
			x = startX + 30;
			y = y - 60 - 5;
		}
	}
	
	public class LevelTile extends c_2 {
		private final boolean locked;
		private final int levelNumber;
		private org.andengine.opengl.a.a_2 font;
		
		public LevelTile(float x, float y, boolean locked, int levelNumber, org.andengine.opengl.c.j.b_2 texture, org.andengine.opengl.a.a_2 font) {
			super(x, y, 60, 60, texture, engine.f(), org.andengine.opengl.d.a_2.STATIC);
			this.font = font;
			this.locked = locked;
			this.levelNumber = levelNumber;
		}

		/**
		 * Both branches call D() on the tagged background, g() on a shared effect and then J with
		 * it. All tiles share the same three effect objects. Returns true only when the tap was
		 * handled.
		 */
		@Override
		public boolean B(c.a.e.a.a_2 pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Taps count only while inactive is false, which show() sets and hide() clears.
			if (!inactive && pSceneTouchEvent.h()) {
				if (locked) {
					LevelSelector.this.I(345678).D();
					selectedEffect.g();
					LevelSelector.this.I(345678).J(selectedEffect);
					menuActivity.requestLevelUnlock(packName, levelNumber);
				} else {
					LevelSelector.this.I(345678).D();
					unselectedEffect.g();
					LevelSelector.this.I(345678).J(unselectedEffect);
					menuActivity.startLevelPack(packName, levelNumber);
				}
				
				this.D();
				tapEffect.g();
				this.J(tapEffect);
				return true;
			}
			return false;
		}

		private c.a.d.i.a_2 label;
		
		/**
		 * Adds a label at 30,30: a texture-12 sprite for a locked tile, otherwise a c.a.d.i.a_2
		 * holding the level number, with lvlStr.length() passed alongside it.
		 */
		public void loadLabel() {
			
			if (label == null) {
				c.a.d.g.b_2 label;
				if (locked) {
					label = new c_2(30, 30, MenuTextureManager.getInstance().getTexture(12),
							engine.f());
				} else {
					String lvlStr = String.valueOf(levelNumber);
					label = 
							new c.a.d.i.a_2(30, 30, font, lvlStr, lvlStr.length(),
									engine.f());
					this.label = (c.a.d.i.a_2) label;
				}
				b0(label);
			}
		}
		
		
	}

	
	/**
	 * inactive is set before z0(false), so taps stop counting at once.
	 */
	public void hide() {
		inactive = true;
		z0(false);
	}

	/**
	 * parentScreen.b0(this) is called only while T() returns false, then z0(true) follows.
	 */
	public void show() {
		inactive = false;
		if (!T()) {
			parentScreen.b0(this);
		}
		z0(true);
	}

}
