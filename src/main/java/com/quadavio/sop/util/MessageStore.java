/*
 * Keeps a set of message strings for each type in one preferences file, keyed "type_" plus the
 * type, so type 3 lives under "type_3".
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * App messages of each type that could not be sent to the server yet (prefs "app_msg").
 */
public class MessageStore {
	private final SharedPreferences prefs;

	public MessageStore(Context context) {
		prefs = context.getSharedPreferences("app_msg", 0);
	}

	private Set<String> messages(int type) {
		// A copy, because the set returned by getStringSet must not be edited in place; a message
		// saved twice is stored once.
		return new HashSet<String>(prefs.getStringSet("type_" + type, new HashSet<String>()));
	}

	public void saveMessage(int type, String msg) {
		Set<String> set = messages(type);
		set.add(msg);
		prefs.edit().putStringSet("type_" + type, set).commit();
	}

	public void deleteMessage(int type, String msg) {
		Set<String> set = messages(type);
		set.remove(msg);
		prefs.edit().putStringSet("type_" + type, set).commit();
	}
}
