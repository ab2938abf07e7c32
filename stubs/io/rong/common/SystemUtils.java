/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class SystemUtils {
	static int started;

	/** Counts the app's started activities; RongIM.init installs it. */
	public static void watch(Application app) {
		started = 0;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity a) {
				started++;
			}

			public void onActivityStopped(Activity a) {
				started--;
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/** True while one of the named app's screens is visible. */
	public static boolean isAppRunningOnTop(Context context, String packageName) {
		return started > 0 && context.getPackageName().equals(packageName);
	}
}
