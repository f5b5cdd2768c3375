/*
 * Counts whole seconds from the per-update elapsed time and shows them as zero-padded minutes and
 * seconds; for example, 75 seconds gives "01:15".
 */
package sk.dorvaro.smashnbreak.entities;

import c.a.d.i.a_2;

public class TimeText extends a_2 {
	
	String timeText;
	int totalSeconds = 0;
	int minutes;
	int seconds;
	float secondFraction = 0f;

	protected TimeText() {
		super(0, 0, null, null, null);
	}
	
	@Override
	protected void l0(float pSecondsElapsed) {
		secondFraction += pSecondsElapsed ;
		// The test is strictly greater than 1, so a fraction of exactly 1.0 waits for the next
		// update, and the excess carries over. The tick branch does not call super.l0.
		if(secondFraction > 1){
			secondFraction -= 1;
			++totalSeconds;
			minutes = totalSeconds/60;
			seconds = totalSeconds%60;
			timeText = String.format("%02d",minutes) + ":"+ String.format("%02d",seconds);
			this.X0(timeText);
			this.D();
		}else {
			super.l0(pSecondsElapsed);
		}
	}
}
