/*
 * Runs the runnable on the view's next animation frame on API 16 and above; on older versions it
 * runs after a 16 ms delay, which is about one frame at 60 Hz.
 */
package com.quadavio.sop.util;

import android.os.Build;
import android.view.View;

public class ViewPostUtils {
	public static void postOnNextFrame(View view, Runnable r) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ViewPostUtil.postOnAnimation(view, r);
		} else {
			view.postDelayed(r, 16);
		}
	}
}
