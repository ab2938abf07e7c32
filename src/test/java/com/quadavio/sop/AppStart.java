/*
 * Walks the app from its first screen. Each activity is built from the intent its predecessor
 * started, until one starts nothing. The main looper is then drained, and the visible view tree is
 * walked depth first to gather every non-empty text.
 */
package com.quadavio.sop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavio.sop.act.login.StartActivity;
import com.quadavio.stub.api.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;

/**
 * The README's start command: starts the API stand-in, launches StartActivity under Robolectric,
 * follows the screens it opens and prints the one reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		ApiStub.start();
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next;
		// getNextStartedActivity consumes the intent, so each pass reads only what the latest
		// activity started, and the loop ends at the first screen that opens nothing.
		while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
			activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
		ShadowLooper.idleMainLooper();
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + activity.getClass().getName() + "\nTexts:" + texts);
		assertNotNull(activity);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Expects an explicit component. The class name is loaded and cast without a check,
			// and a missing class becomes an IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view cuts off its whole subtree, so texts inside an invisible container are
		// never collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
