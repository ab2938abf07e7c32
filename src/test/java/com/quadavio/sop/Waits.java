/*
 * Polls a condition until it holds. The main looper is drained before every check so posted
 * callbacks run, with a 10 ms sleep between tries. An AssertionError is thrown after about 10
 * seconds or on interrupt.
 */
package com.quadavio.sop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Waiting for the API stand-in's answers, which arrive on the main looper. */
public final class Waits {
	private Waits() {
	}

	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(String text) {
		// Matches the latest toast only. While no toast has been shown, equals against null stays
		// false and the wait runs on.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
