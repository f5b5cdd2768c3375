/*
 * Represents one brick cell used both in play and in the level editor. A two-character definition
 * sets its colour, hit count and type code, where '+' means no power-up. Play code calls hit() and
 * destroy(), which add score and hand any power-up sprite to GameActivity, while the touch handler
 * paints, erases and assigns bonus or anti-bonus sprites using EditorActivity's static selection
 * state. The class of the context decides which cast paths can run, so editor paths need an
 * EditorActivity and destroy needs a GameActivity.
 */
package sk.dorvaro.smashnbreak.entities;

import android.content.Context;

import c.a.d.d.l;
import c.a.d.d.m;
import c.a.d.d.n;
import c.a.d.d.o;
import c.a.d.h.c_2;

import java.util.Iterator;
import java.util.Vector;

import org.andengine.opengl.c.j.b_2;
import org.andengine.opengl.d.e;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.EditorActivity;
import sk.dorvaro.smashnbreak.GameActivity;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.managers.GameManager;

public class Brick extends c_2 {
    /**
     * Ten colours; hits come from index / 4 + 1, so indices 0-3 take one hit, 4-7 two and 8-9
     * three. The editor treats selectedColorIndex equal to this array's length as the eraser.
     */
    public static final int[] colors = new int[]{R.color.white, R.color.yellow, R.color.orange, R.color.pink, R.color.red, R.color.green, R.color.blue, R.color.deep_blue, R.color.deep_green, R.color.brown};
    /**
     * Set to -1 by destroy and to 0 by the editor eraser; hit() treats anything at or below 0 as
     * gone.
     */
    public int hitsLeft;
    public int column;
    public int row;
    /**
     * '+' marks a brick without a power-up; other values come from Constants.forwardSymbols or
     * reverseSymbols, so the symbol records both the pool kind and the slot index.
     */
    char typeCode;
    c_2 powerUp;
    Context context;
    public boolean destroyed = false;
    private boolean special = false;
    public l glowEffect;
    int colorIndex;
    private o pulseEffect;
    private l flashEffect;

    public Brick(float x, float y, b_2 region, e vbo, String code, Context context, int column, int row) {
        super(x, y, region, vbo);
        this.context = context;
        this.parseDefinition(code);
        this.column = column;
        this.row = row;
        this.pulseEffect = new o(new n(0.3F, 1.0F, 1.2F), new n(0.3F, 1.2F, 1.0F));
        this.glowEffect = new l(new n(0.3F, 0.0F, 1.0F), new c.a.d.d.a_2(0.3F, 0.3F, 1.0F), new m(0.3F, 0.0F, 360.0F));
        this.flashEffect = new l(new n(0.3F, 1.0F, 0.0F), new c.a.d.d.a_2(0.3F, 1.0F, 0.3F), new m(0.3F, 0.0F, 360.0F));
    }

    /**
     * If indexOfForwardSymbol finds a slot for typeCode, isForwardSymbol picks the bonus helper,
     * otherwise the anti-bonus one; both cast the context to EditorActivity, so this works only in
     * the editor.
     */
    public void restoreTexture() {
        if ('+' != this.typeCode) {
            int bonusType = Constants.indexOfForwardSymbol(this.typeCode);
            if (bonusType != -1) {
                if (Constants.isForwardSymbol(this.typeCode)) {
                    this.applySpecialTexture(bonusType);
                } else {
                    this.applyNormalTexture(bonusType);
                }
            }
        }

    }

    /**
     * The destroyed check keeps score from being added twice for one brick; the power-up goes back
     * through GameActivity and the reference is cleared.
     */
    public void destroy() {
        if (!this.destroyed) {
            this.hitsLeft = -1;
            this.D();
            this.flashEffect.g();
            this.J(this.flashEffect);
            this.destroyed = true;
            GameManager.getInstance().addScore(1);
            if (this.powerUp != null) {
                ((GameActivity)this.context).recycleSprite(this.powerUp, false);
                this.powerUp = null;
            }

        }
    }

    public char getTypeCode() {
        return this.typeCode;
    }

    public c_2 getPowerUp() {
        return this.powerUp;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    /**
     * Example: colour 6 starts with 2 hits; the first call leaves 1, pulses and returns false, the
     * second reaches 0, destroys the brick and returns true.
     */
    public boolean hit() {
        --this.hitsLeft;
        this.D();
        if (this.hitsLeft <= 0) {
            this.destroy();
            return true;
        } else {
            this.pulseEffect.g();
            this.J(this.pulseEffect);
            return false;
        }
    }

    public void setPowerUp(c_2 powerUp) {
        this.powerUp = powerUp;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * Turns this cell into a plain live brick of the given colour with type '+', using the same
     * hit formula as parseDefinition, and replays the glow effect.
     */
    public void reset(int colorIndex) {
        this.destroyed = false;
        this.k(0.0F);
        this.t0(this.context.getResources().getColor(colors[colorIndex]));
        this.hitsLeft = colorIndex / 4 + 1;
        this.typeCode = '+';
        this.powerUp = null;
        this.colorIndex = colorIndex;
        this.D();
        this.glowEffect.g();
        this.J(this.glowEffect);
    }

    /**
     * Null, empty or '-'-prefixed definitions make an empty, destroyed cell of colour 0. Any other
     * definition needs at least two characters: "5+" gives colour 5, 2 hits and no power-up, while
     * a 'z' second character gives a 2-hit special brick with its own texture instead of a colour.
     */
    public void parseDefinition(String definition) {
        if (definition != null && !"".equals(definition) && !"-".equals(definition.substring(0, 1))) {
            if ('z' == definition.substring(1, 2).charAt(0)) {
                this.hitsLeft = 2;
                this.special = true;
            } else {
                this.hitsLeft = 1;
                this.special = false;
            }

            if (!this.special) {
                try {
                    this.colorIndex = Integer.parseInt(definition.substring(0, 1));
                    this.hitsLeft = this.colorIndex / 4 + 1;
                    this.t0(this.context.getResources().getColor(colors[this.colorIndex]));
                } catch (Exception ex) {
                    this.colorIndex = 0;
                    this.t0(this.context.getResources().getColor(colors[this.colorIndex]));
                }
            } else {
                this.u0(c.a.g.f.b.a_2.h);
            }

            this.typeCode = definition.substring(1, 2).charAt(0);
            this.destroyed = false;
        } else {
            this.colorIndex = 0;
            this.typeCode = '+';
            this.destroyed = true;
            this.k(0.0F);
        }

    }

    /**
     * Anti-bonus sprite from the editor's pool at the brick's position; typeCode becomes
     * reverseSymbols[index], which restoreTexture later maps back.
     */
    private void applyNormalTexture(int index) {
        this.powerUp = (c_2) ((EditorActivity)this.context).obtainPooledSprite(index, ((EditorActivity)this.context).l(), this.x(), this.Y(), false);
        this.typeCode = Constants.reverseSymbols[index];
    }

    /**
     * Bonus counterpart of applyNormalTexture, storing forwardSymbols[index] so isForwardSymbol
     * later recognises it.
     */
    private void applySpecialTexture(int index) {
        this.powerUp = (c_2) ((EditorActivity)this.context).obtainPooledSprite(index, ((EditorActivity)this.context).l(), this.x(), this.Y(), true);
        this.typeCode = Constants.forwardSymbols[index];
    }

    /**
     * Acts on the brick passed in, not this one: in the editor the sprite returns to the bonus or
     * anti-bonus pool chosen by the symbol kind, if that pool exists; otherwise it goes to
     * GameActivity. b is left with '+' and no power-up either way.
     */
    public void recyclePowerUp(Brick b) {
        int bonusType = Constants.indexOfForwardSymbol(b.typeCode);
        if (this.context instanceof EditorActivity) {
            EditorActivity activity = (EditorActivity)this.context;
            c_2 sprite = b.powerUp;
            boolean forward = Constants.isForwardSymbol(b.typeCode);
            // hand the sprite back to the bonus or anti-bonus pool it came from
            if (bonusType != -1) {
                if (forward) {
                    SpritePool[] pools = activity.bonusSpritePools;
                    if (pools[bonusType] != null) {
                        pools[bonusType].g(sprite);
                    }
                } else {
                    SpritePool[] pools = activity.antiBonusSpritePools;
                    if (pools[bonusType] != null) {
                        pools[bonusType].g(sprite);
                    }
                }
            }
        } else {
            ((GameActivity)this.context).recycleSprite(b.powerUp, false);
        }

        b.typeCode = '+';
        b.powerUp = null;
    }

    @Override
    public boolean B(c.a.e.a.a_2 sceneTouchEvent, float x, float y) {
        // Tab 3 with scene touches off swallows the event; with scene touches on, any tab forwards
        // it to the activity instead.
        if (EditorActivity.currentTab == 3 && !EditorActivity.sceneTouchEnabled) {
            return true;
        } else if (EditorActivity.sceneTouchEnabled) {
            ((EditorActivity)this.context).onSceneTouchEvent(null, sceneTouchEvent);
            return true;
        } else {
            // Tabs 2 and 4 toggle a power-up on a live brick: an existing one is removed,
            // otherwise the selected bonus (tab 2) or anti-bonus (tab 4) is added. Touching an
            // empty cell posts message 300.
            if (EditorActivity.currentTab == 2) {
                if (!this.destroyed) {
                    if (sceneTouchEvent.h()) {
                        if (this.powerUp != null) {
                            this.recyclePowerUp(this);
                        } else {
                            this.applySpecialTexture(EditorActivity.selectedBonusIndex);
                        }
                    }
                } else {
                    ((EditorActivity)this.context).postMessage(300);
                }

                return false;
            } else if (EditorActivity.currentTab == 4) {
                if (!this.destroyed) {
                    if (sceneTouchEvent.h()) {
                        if (this.powerUp != null) {
                            this.recyclePowerUp(this);
                        } else {
                            this.applyNormalTexture(EditorActivity.selectedAntiBonusIndex);
                        }
                    }
                } else {
                    ((EditorActivity)this.context).postMessage(300);
                }

                return false;
            } else {
                // Every other tab paints: the event for which f() holds starts a fresh selection,
                // one for which g() holds extends it, and one for which h() holds applies the
                // chosen colour or the eraser to each selected brick.
                if (sceneTouchEvent.f()) {
                    // A new selection starts here: the shared list is emptied.
                    if (EditorActivity.selectedBricks == null) {
                        EditorActivity.selectedBricks = new Vector();
                    } else {
                        EditorActivity.selectedBricks.removeAllElements();
                    }

                    EditorActivity.highlightBrick(this);
                } else {
                    if (!sceneTouchEvent.h()) {
                        if (!sceneTouchEvent.g()) {
                            return false;
                        }

                        EditorActivity.highlightBrick(this);
                        return false;
                    }

                    EditorActivity.highlightBrick(this);
                    float deletedX = 0.0F;
                    float deletedY = 0.0F;

                    boolean erased;
                    // Eraser: each selected brick becomes an empty cell with 0 hits and its
                    // power-up recycled; the last one's position is kept for the explosion.
                    if (EditorActivity.selectedColorIndex == colors.length) {
                        erased = false;

                        Iterator it = EditorActivity.selectedBricks.iterator();

                        while(it.hasNext()) {
                            Brick br = (Brick)it.next();
                            deletedX = br.x();
                            deletedY = br.Y();
                            erased = true;
                            br.destroyed = true;
                            br.k(0.0F);
                            if (br.powerUp != null) {
                                this.recyclePowerUp(br);
                            }
                            br.hitsLeft = 0;
                        }
                    } else {
                        // Recolouring keeps any power-up and recomputes hits, so colour 9 gives 9
                        // / 4 + 1 = 3.
                        Iterator it = EditorActivity.selectedBricks.iterator();

                        while(it.hasNext()) {
                            Brick br = (Brick)it.next();
                            br.destroyed = false;
                            br.k(0.0F);
                            br.t0(this.context.getResources().getColor(colors[EditorActivity.selectedColorIndex]));
                            br.hitsLeft = EditorActivity.selectedColorIndex / 4 + 1;
                            br.colorIndex = EditorActivity.selectedColorIndex;
                            br.D();
                            br.glowEffect.g();
                            br.J(br.glowEffect);
                        }

                        erased = false;
                    }

                    // The explosion plays only if something was erased and the parent has a child
                    // with tag 900; it is placed at the last erased brick.
                    if (erased && this.getParent().I(900) != null) {
                        c.a.d.h.a_2 explosion = (c.a.d.h.a_2)this.getParent().I(900);
                        explosion.g();
                        explosion.X0();
                        explosion.V(deletedX, deletedY);
                        explosion.W0(50L, false, null);
                        ((EditorActivity)this.context).playSound(1);
                    }

                    ((EditorActivity)this.context).resetBrickHighlights();
                }

                return false;
            }
        }
    }
}
