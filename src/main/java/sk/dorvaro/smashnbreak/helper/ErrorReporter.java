/*
 * Installs a process-wide default uncaught exception handler that logs a crash and then passes it
 * to whatever handler was installed before.
 */
package sk.dorvaro.smashnbreak.helper;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception under the app's tag, then hands it on to the previous handler.
 */
public class ErrorReporter {

	private ErrorReporter() {
	}

	public static void init(Context context) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// init runs on every menu start, so an already installed reporter is kept as it is
		if (previous instanceof Handler) {
			return;
		}
		// The wrapper keeps the old handler, so whatever was installed before still runs after the
		// log line.
		Thread.setDefaultUncaughtExceptionHandler(new Handler(previous));
	}

	private static final class Handler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		Handler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			Log.e("SmashnBreak", "crash in " + thread.getName(), e);
			// With no previous handler, the exception is only logged.
			if (previous != null) {
				previous.uncaughtException(thread, e);
			}
		}
	}
}
