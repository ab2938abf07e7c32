/*
 * Static lookups for chat ids. The current user comes from the session; the discussion helper and
 * system ids come from the private preferences file "im".
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadavio.sop.util.SessionUtil;

/**
 * Chat ids of the session: the user's own, and the server's system conversation (the union id
 * the server hands out with its contact) and discussion helper, kept in prefs "im".
 */
public class ImHelper {

	static SharedPreferences prefs(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("im", 0);
	}

	public static String getCurrentUserId(Context context) {
		return SessionUtil.getUserId(context);
	}

	public static String getDiscussionHelperId(Context context) {
		// Returns an empty string until a value is stored; nothing in this class writes
		// discussion_helper_id.
		return prefs(context).getString("discussion_helper_id", "");
	}

	public static String getSystemMessageId(Context context) {
		// The system message id is the stored union id, so it stays empty until saveUnionId runs.
		return prefs(context).getString("union_id", "");
	}

	public static void saveUnionId(Context context, String unionId) {
		// apply writes to disk in the background, but a read right after already sees the new
		// value.
		prefs(context).edit().putString("union_id", unionId).apply();
	}
}
