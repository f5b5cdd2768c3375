/*
 * Runs the app from its splash screen into the menu on a host JVM and prints what each screen it
 * reaches shows; it asserts nothing. The splash activity is built, and the main looper is stepped
 * until the splash starts its next activity. That intent is then fed to a MenuActivity. After two
 * seconds the menu's visible texts, scene child count, button tags and any open dialog are
 * printed.
 */
package sk.dorvaro.smashnbreak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command (see README): the launcher runs with the main looper going until the menu is
 * up, then the screen it reached is printed.
 */
public class AppStart extends HostTestBase {

	@Test
	public void start() throws Exception {
		// Background tasks run inline on the calling thread, so work the splash starts that way is
		// done by the time the call that triggered it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(splash);
		Intent next = null;
		// Polls in 100 ms steps, with no upper bound, until the splash has started an intent.
		while (next == null) {
			idle(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		idle(2000);
		print(menu);
		Scene scene = menu.l().getScene();
		System.out.println("scene: " + scene.getChildCount() + " entities");
		for (c.a.d.h.c_2 button : menu.buttons) {
			System.out.println("  button tag " + button.getTag() + " at (" + button.x() + ", " + button.Y() + ")");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			printTexts(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		printTexts(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Walks the view tree depth first, skipping whole subtrees that are not VISIBLE, and prints
	 * every level with the same indent. A TextView prints its text, or its hint when the text is
	 * empty.
	 */
	private static void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println(indent + view.getClass().getSimpleName() + " hint: " + ((TextView) view).getHint());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
