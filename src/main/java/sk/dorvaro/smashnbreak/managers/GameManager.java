/*
 * Holds game state in static fields that every caller shares: lives, score, a lock counter and the
 * heart and score sprites. init must run once with a scene before any method that touches hearts
 * or the score label. loseLife, addLife and restoreLives change lives and then call updateHearts,
 * which re-animates only the hearts whose shown state no longer matches. addScore clamps the score
 * at zero, pads it to six digits and pulses the label.
 */
package sk.dorvaro.smashnbreak.managers;

import c.a.d.d.l;
import c.a.d.d.m;
import c.a.d.d.n;
import c.a.d.d.o;
import c.a.d.h.c_2;
import c.a.d.i.a_2;

import org.andengine.opengl.c.j.b_2;
import org.andengine.opengl.d.e;

public class GameManager {

	private static GameManager INSTANCE = null;
	
	/**
	 * State is static, so every caller shares it; only the first getInstance call sets five lives
	 * and allocates five heart slots.
	 */
	private static int lives;
	private static int score;
	private static c_2[] hearts;
	private static c_2 extraBrick;
	private a_2 scoreLabel;
	private static String scoreText = "0";
	/**
	 * Counts lock calls minus unlock calls; unlock is not bounded, so it can go below zero, and
	 * isUnlocked still reports true then.
	 */
	private static int lockCount;
	
	private o pulseModifier = new o(new n(0.3f, 0.8f, 1.2f), new n(0.3f, 1.2f, 0.8f));
	private m rotateModifier = new m(0.3f, 0f, 360f);
	
	private GameManager() {
	}
	
	public static int getScore() {
		return score;
	}
	
	public static GameManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameManager();
			hearts = new c_2[5];
			lives = 5;
			lockCount = 0;
		}
		return INSTANCE;
	}
	
	public static int getLives()
	{
		return lives;
	}
	
	private void updateHearts()
	{
		// Needs init to have filled hearts, or these lookups throw NullPointerException.
		for(int i=0; i<hearts.length; i++) {
			// Slots with an index below lives are the hearts to show; a slot gets a new modifier
			// only when its g0 value disagrees with that, so repeated calls don't restart
			// animations.
			if(i < lives) {
				
				if(hearts[i].g0() == 0) {
					hearts[i].D();
					hearts[i].J(new l(new c.a.d.d.a_2(0.3f, 0f, 1f), new m(0.3f, 0f, 360f)));
				}
			}
			else {
				if(hearts[i].g0() > 0) {
					hearts[i].D();
					hearts[i].J(new l(new c.a.d.d.a_2(0.3f, 1f, 0f), new m(0.3f, 0f, -360f)));
				}
			}
		}
	}
	
	private void resetVisuals() {
		// The same two modifier objects are reused on every addScore, so they are reset before one
		// is registered again.
		rotateModifier.g();
		pulseModifier.g();
		
		scoreLabel.N(1.0f);
		scoreLabel.F(0.0f);
	}

	public void unlock() {
		lockCount--;
	}
	
	/**
	 * Returns true only when the last life is lost: with lives at 1 it sets 0 and reports game
	 * over, otherwise it decrements and returns false.
	 */
	public boolean loseLife() {
		if(lives > 1) {
			lives --;
			updateHearts();
			return false;
		}
		lives = 0;
		updateHearts();
		return true;
	}
	
	public void lock() {
		lockCount++;
	}

	public void addLife() {
		// Capped at 5, the number of heart slots.
		if(lives < 5) {
			lives ++;
			updateHearts();
		}

	}

	public void addScore(int score) {
		GameManager.score += score;
		if(GameManager.score < 0)
			GameManager.score = 0;

		// Pads to six characters to match the initial "000000"; a total of 42 gives "0000" + "42"
		// = "000042", and totals of 100000 and up get no padding.
		if (GameManager.score < 10) {
			scoreText = "00000";
		} else if (GameManager.score < 100) {
			scoreText = "0000";
		} else if (GameManager.score < 1000) {
			scoreText = "000";
		} else if(GameManager.score < 10000) {
			scoreText = "00";
		} else if(GameManager.score < 100000) {
			scoreText = "0";
		} else {
			scoreText = "";
		}

		scoreLabel.X0(scoreText + GameManager.score);
		
		resetVisuals();
		// Here score is the parameter, the amount just added, so only a gain of exactly 20 rotates
		// the label.
		if(score == 20) {
			scoreLabel.J(rotateModifier);
		}
		else
			scoreLabel.J(pulseModifier);
		
	}
	
	public void init(b_2 heartRegion, b_2 brickRegion, int textColor, e vertexBufferManager, c.a.d.f.e scene)
	{
		for (int i = 0; i < hearts.length; i++) {
			hearts[i] = new c_2(16 + i * 32 + 10, 768f, heartRegion, vertexBufferManager);
			scene.b0(hearts[i]);
		}
		extraBrick = new c_2(380f, 768f, brickRegion, vertexBufferManager);
		scene.b0(extraBrick);
		
		scoreLabel = new a_2(428f, 768f, FontManager.getInstance().getFont(), "000000", 8, vertexBufferManager);
		scoreLabel.N(0.8f);
		scoreLabel.t0(textColor);
		scene.b0(scoreLabel);
		
	}

	public boolean isUnlocked() {
		return (lockCount <= 0);
	}

	public void reset() {
		lives = 5;
		score = 0;
		lockCount = 0;

		for(c.a.d.a_2 e : hearts) {
			if(e == null)
				continue;
			
			e.k(1);
			e.F(0f);
			e.N(1f);
		}
		
		// Adding zero redraws the label as "000000" and pulses it, which needs init to have
		// created the label.
		addScore(0);
		
	}

	public void restoreLives() {
		lives = 5;
		updateHearts();
		
	}


}
