/*
 * Builds the in-game menu scene over the given camera and background from six textured buttons
 * with ids 500 to 505, then calls k(0.5F) on the items tied to sound, music and vibration when the
 * current player's preference for them is off. The activity goes into a static field before any
 * button is made, because createButton reads it, so create must run before createButton.
 */
package sk.dorvaro.smashnbreak.entities;

import c.a.d.f.f.b_2;
import c.a.d.f.g.a_2;
import c.a.d.h.c_2;

import sk.dorvaro.smashnbreak.GameActivity;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.managers.textures.GameTextureManager;

public class GameMenuScene {
    private static GameActivity activity;

    public static a_2 create(GameActivity mainActivity, c.a.c.c.a_2 mCamera, c_2 background) {
        a_2 mMenuScene = new a_2(mCamera);
        activity = mainActivity;
        mMenuScene.U0(true);
        mMenuScene.T0(new b_2(background));
        // Buttons are added in the order 500, 503, 504, 505, 502, 501, not by id; the preference
        // checks below refer to items by the numbers 1 to 3, so changing this order changes which
        // buttons those checks affect.
        mMenuScene.Z0(createButton(500, GameTextureManager.getInstance().getTexture(22)));
        mMenuScene.Z0(createButton(503, GameTextureManager.getInstance().getTexture(25)));
        mMenuScene.Z0(createButton(504, GameTextureManager.getInstance().getTexture(26)));
        mMenuScene.Z0(createButton(505, GameTextureManager.getInstance().getTexture(27)));
        mMenuScene.Z0(createButton(502, GameTextureManager.getInstance().getTexture(24)));
        mMenuScene.Z0(createButton(501, GameTextureManager.getInstance().getTexture(23)));
        if (!Prefs.isSoundOn(mainActivity, Prefs.getPlayerName(mainActivity))) {
            mMenuScene.b1(1).k(0.5F);
        }

        if (!Prefs.isMusicOn(mainActivity, Prefs.getPlayerName(mainActivity))) {
            mMenuScene.b1(2).k(0.5F);
        }

        if (!Prefs.isVibrateOn(mainActivity, Prefs.getPlayerName(mainActivity))) {
            mMenuScene.b1(3).k(0.5F);
        }

        mMenuScene.a1();
        mMenuScene.e1(activity);
        return mMenuScene;
    }

    /**
     * Reads the static activity set by create; each button sprite is wrapped with the values 0.95
     * and 1.0.
     */
    private static c.a.d.f.g.c.a_2 createButton(int id, org.andengine.opengl.c.j.b_2 textureRegion) {
        c.a.d.f.g.c.b_2 spr = new c.a.d.f.g.c.b_2(id, textureRegion, activity.m());
        return new c.a.d.f.g.c.c.a_2(spr, 0.95F, 1.0F);
    }
}
