/*
 * Forwards to android.text.TextUtils.isEmpty with no extra checks.
 */
package com.quadavio.sop.common;

public class TextUtil {

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return android.text.TextUtils.isEmpty(text);
	}
}
