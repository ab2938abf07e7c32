/*
 * Converts dp and sp values to pixels with the application's display metrics; the int cast
 * truncates, so 3dp at density 1.5 gives 4, not 5.
 */
package com.quadavio.sop.util;

import android.util.TypedValue;

import com.quadavio.sop.common.MyApplication;

public class DensityUtils {

	public static int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getInstance().getResources()
				.getDisplayMetrics());
	}

	public static int spToPx(float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, MyApplication.getInstance().getResources()
				.getDisplayMetrics());
	}
}
