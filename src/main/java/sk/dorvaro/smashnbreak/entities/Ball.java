/*
 * Moves a ball sprite each frame: the update hook scales frame time by speed, bounces off the side
 * walls at x 0 and 480 and the top at y 800, has GameActivity reset the ball once it drops below
 * -74, and deflects it off the paddle at an angle set by where it lands. Velocity is held twice,
 * in velocityX/velocityY and in the mover, and setVelocity and launch write both together. Sounds
 * and wall shakes go through the context, so it must be a GameActivity.
 */
package sk.dorvaro.smashnbreak.entities;

import android.content.Context;

import c.a.d.d.k;
import c.a.d.d.o;
import c.a.d.h.c_2;

import org.andengine.opengl.c.j.b_2;
import org.andengine.opengl.d.e;

import sk.dorvaro.smashnbreak.GameActivity;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.Prefs;

public class Ball extends c_2 {
    /**
     * Gates every wall and paddle check in l0; until launch() runs, the ball gets only the base
     * update.
     */
    public boolean launched = false;
    public boolean descending = false;
    public boolean paddleHit = false;
    public boolean nearPaddleLine = false;

    /**
     * Last velocity given to launch or setVelocity; the wall bounces and move helpers reuse only
     * its magnitude, never its sign.
     */
    private float velocityX;
    private float velocityY;
    public float speed = 1.0F;
    private Paddle paddle;
    private Context context;
    private int difficulty = 1;
    private final c.a.c.d.f.a_2 mover;

    public Ball(float x, float y, b_2 region, e vbo, Paddle paddle, Context context) {
        super(x, y, region, vbo);
        this.mover = new c.a.c.d.f.a_2(this);
        this.mover.d(150.0F);
        this.p0(this.mover);
        this.paddle = paddle;
        this.context = context;
        // This value must be a valid index into Constants.ballSpeeds, which sets the ball's
        // magnitude after each paddle hit.
        this.difficulty = Prefs.getSpeed(context, Prefs.getPlayerName(context));
    }

    private void notifyBounce() {
        ((GameActivity)this.context).playSound(18);
    }

    private void setVelocity(float vx, float vy) {
        this.velocityX = vx;
        this.velocityY = vy;
        this.mover.f(vx, vy);
    }

    @Override
    protected void l0(float delta) {
        // Only the delta handed to super.l0 at the end is scaled, so speed 0.5 halves the frame
        // time the base update sees.
        delta *= this.speed;
        if (this.launched) {
            // Math.abs forces the sign toward the field, so if the ball is still past the edge on
            // the next frame it is pushed the same way again instead of flipping back out.
            if (this.x() < 0.0F) {
                this.mover.m(Math.abs(this.velocityX));
                this.notifyBounce();
                ((GameActivity)this.context).shakeLeftWall();
            } else if (this.x() > 480.0F) {
                this.mover.m(-Math.abs(this.velocityX));
                this.notifyBounce();
                ((GameActivity)this.context).shakeRightWall();
            }

            // The ball must climb above 2 * paddle.b() + 128 before the paddle can deflect it
            // again; the paddle hit below clears this flag, so one contact is not handled on
            // consecutive frames.
            if (!this.descending && this.Y() > 2.0F * this.paddle.b() + 128.0F) {
                this.descending = true;
            }

            // Y grows toward the top wall at 800; below -74 the ball is lost, and this is checked
            // before the top wall and paddle-line cases.
            if (this.Y() < -74.0F) {
                ((GameActivity)this.context).resetBall();
            } else if (this.Y() > 800.0F) {
                this.mover.o(-Math.abs(this.velocityY));
                this.notifyBounce();
                ((GameActivity)this.context).shakeTopWall();
            } else if (this.nearPaddleLine && this.Y() <= 72.0F) {
                this.mover.o(Math.abs(this.velocityY));
                ((GameActivity)this.context).playSound(0);
                this.nearPaddleLine = false;
                ((GameActivity)this.context).hideTopSprites();
            }
        }

        if (this.launched && this.descending && d0(this.paddle)) {
            this.descending = false;
            ((GameActivity)this.context).playSound(17);
            // Offset from paddle.x() divided by paddle.a(), shifted by 0.5 so the paddle's x maps
            // to 0.5; results outside 0..1 are clamped below.
            float hitPercent = (float)((this.x() - this.paddle.x()) / this.paddle.a() + 0.5);
            if (hitPercent < 0.0F) {
                hitPercent = 0.0F;
            }

            if (hitPercent > 1.0F) {
                hitPercent = 1.0F;
            }

            float MAX_ANGLE = 70.0F;
            float MIN_ANGLE = -70.0F;
            // Linear blend from -70 to 70 degrees: hitPercent 0.75 gives 0.75*70 + 0.25*(-70) =
            // 35, so vx = magnitude*sin 35° ≈ 0.57*magnitude and vy ≈ 0.82*magnitude; hitPercent
            // 0.5 gives vx 0 and vy = magnitude.
            float newAngle = hitPercent * MAX_ANGLE + (1.0F - hitPercent) * MIN_ANGLE;
            double magnitude = Constants.ballSpeeds[this.difficulty];
            float vx = (float)(magnitude * Math.sin(Math.toRadians(newAngle)));
            float vy = (float)(magnitude * Math.cos(Math.toRadians(newAngle)));
            this.setVelocity(vx, vy);
            this.paddle.J(new o(new k(0.15F, this.paddle.Y(), 121.0F), new k(0.15F, this.paddle.Y(), 128.0F)));
        }

        super.l0(delta);
    }

    /**
     * Writes the same fields as setVelocity and also sets launched, which arms the wall and paddle
     * checks in l0.
     */
    public void launch(float initialVx, float initialVy) {
        this.launched = true;
        this.velocityX = initialVx;
        this.velocityY = initialVy;
        this.mover.f(initialVx, initialVy);
    }

    /**
     * These four only force the direction of one axis; velocityX/velocityY are left unchanged, so
     * the magnitude used is always the one from the last launch or setVelocity.
     */
    public void moveDown() {
        this.mover.o(-Math.abs(this.velocityY));
    }

    public void moveRight() {
        this.mover.m(Math.abs(this.velocityX));
    }

    public void moveLeft() {
        this.mover.m(-Math.abs(this.velocityX));
    }

    public void moveUp() {
        this.mover.o(Math.abs(this.velocityY));
    }

    /**
     * Places the ball at x 240, paddle.b() / 2 + 16 above the paddle's resting height of 128, with
     * zero velocity and every flag cleared, so launch() must be called again before it bounces.
     */
    public void reset() {
        this.D();
        this.u0(c.a.g.f.b.a_2.g);
        this.launched = false;
        this.descending = false;
        this.speed = 1.0F;
        this.paddleHit = false;
        this.nearPaddleLine = false;
        this.V(240.0F, this.paddle.b() / 2.0F + 128.0F + 16.0F);
        this.setVelocity(0.0F, 0.0F);
    }
}
