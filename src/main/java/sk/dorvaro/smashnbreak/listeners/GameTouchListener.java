package sk.dorvaro.smashnbreak.listeners;

import c.a.d.d.j;
import c.a.d.f.c_2;
import c.a.d.f.e;
import c.a.e.a.a_2;

import sk.dorvaro.smashnbreak.entities.Ball;
import sk.dorvaro.smashnbreak.entities.Paddle;
import sk.dorvaro.smashnbreak.helper.Constants;

public class GameTouchListener implements c_2 {
	
	private Paddle paddle;
	private Ball ball;
	private int speedIndex = 1;
	
	public GameTouchListener(int speedIndex) {
		this.speedIndex = speedIndex;
	}
	
	public void setEntities(Paddle paddle, Ball ball) {
		this.paddle = paddle;
		this.ball = ball;
	}
	
	float touchX;
	private j tapEffect = new j(0.1f, 0.1f, 1.0f);
	
	@Override
	public boolean p(e pScene, a_2 pSceneTouchEvent) {
		
		// aim the ball at the touch point and launch it with the configured speed
		if(pSceneTouchEvent.h()) {
			if (!ball.launched) {
				float x = pSceneTouchEvent.d();
				float y = pSceneTouchEvent.e();
				
				// Touches in the top 192 pixels never launch the ball, but the event is still
				// reported as handled.
				if (y <= 192)
					return true;

				float dx = x - ball.b()/2 - ball.x();
				float dy = y - ball.b()/2 - ball.Y();
				
				// Scales the aim vector to length ballSpeeds[speedIndex]; e.g. dx=30, dy=40 and a
				// speed of 10 give normalizer 0.2, so velocity (6, 8).
				float normalizer = (float) (Constants.ballSpeeds[speedIndex] / Math.sqrt(Math.abs(dx)*Math.abs(dx) + Math.abs(dy)*Math.abs(dy)));
				ball.launch(dx*normalizer, dy*normalizer);
			}
		}
		// move the paddle to the touch position
		else if (pSceneTouchEvent.g() || pSceneTouchEvent.f())
		{
			if (paddle.locked)
			{
				// mirrored horizontal control
				touchX = 480 - pSceneTouchEvent.d();
				paddle.V(touchX, paddle.Y());
			}
			else
			{
				touchX = pSceneTouchEvent.d();

				tapEffect.r(0.06f, paddle.x(), touchX);
				paddle.J(tapEffect);
				// An unlaunched ball gets the same tapEffect as the paddle.
				if(!ball.launched) {
					ball.D();
					ball.J(tapEffect);
				}
			}
			return true;
		}
		else
			return false;
		// Reached only after the h() branch, which therefore reports the event as unhandled.
		return false;
	}
}
