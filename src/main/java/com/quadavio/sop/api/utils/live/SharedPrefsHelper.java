/*
 * Wraps a private SharedPreferences file named by the caller, using the application context from
 * MyApplication, and lets subclasses store string values through putValue.
 */
package com.quadavio.sop.api.utils.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadavio.sop.common.MyApplication;

public class SharedPrefsHelper {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;

    @SuppressLint("CommitPrefEdits")
    public SharedPrefsHelper(String fileName) {
        context = MyApplication.getContext();
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    protected void putValue(String key, String val) {
        editor = prefs.edit();
        editor.putString(key, val);
        // commit writes synchronously, so the value is already persisted when putValue returns.
        editor.commit();
        clearAll();
    }

    protected void clearAll() {
        if (editor != null) {
            editor.clear();
        }
    }
}
