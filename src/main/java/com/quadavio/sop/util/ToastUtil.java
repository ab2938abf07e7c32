/*
 * Shows short toasts; the one-argument forms all use the application context, so they need no
 * Activity in hand.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.widget.Toast;

import com.quadavio.sop.common.MyApplication;

public class ToastUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Shown with the application context. */
	public static void showToast(String msg) {
		showToast(MyApplication.getInstance(), msg);
	}

	public static void show(String msg) {
		showToast(msg);
	}

	public static void showShortToast(String msg) {
		showToast(msg);
	}
}
