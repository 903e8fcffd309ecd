package com.tencent.videopioneer.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The tests' wait for what the app does on its threads and then posts to the main looper. */
public final class Waits {

	private Waits() {
	}

	/** Runs the main looper, its clock standing, until DONE holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		waitFor(done, Duration.ZERO);
	}

	/** The same, the main clock going on 100 ms a round, so that delayed messages and animations run. */
	public static void waitForRunningClock(Callable<Boolean> done) throws Exception {
		waitFor(done, Duration.ofMillis(100));
	}

	private static void waitFor(Callable<Boolean> done, Duration step) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}
}
