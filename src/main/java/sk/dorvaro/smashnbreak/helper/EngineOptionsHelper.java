/*
 * Builds a new options object for the given camera with PORTRAIT_FIXED and an object made from 480
 * by 800, sets several flags through chained calls and SCREEN_ON, then returns it.
 */
package sk.dorvaro.smashnbreak.helper;

import c.a.c.c.a_2;
import c.a.c.e.c_2;
import c.a.c.e.f;
import c.a.c.e.i;

public class EngineOptionsHelper {

	public static c_2 createEngineOptions(final a_2 pCamera) {
		final c_2 engineOptions = new c_2(
				true, f.PORTRAIT_FIXED, new c.a.c.e.j.c_2(480.0F, 800.0F), pCamera);
		engineOptions.a().e(true);
		engineOptions.a().d(true);
		engineOptions.a().a().c(4);
		engineOptions.c().c(true);
		engineOptions.c().a().b(true);
		// Keep the screen on
		engineOptions.i(i.SCREEN_ON);
		return engineOptions;
	}

}
