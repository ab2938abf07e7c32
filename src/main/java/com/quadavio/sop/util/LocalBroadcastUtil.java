/*
 * Process-wide wrapper over LocalBroadcastManager for sending and receiving intents inside the
 * app. init must run before sending, registering or unregistering, since until then
 * broadcastManager is null.
 */
package com.quadavio.sop.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtil {
    /**
     * volatile so that the double-checked locking in getInstance cannot hand out a partly built
     * object.
     */
    private static volatile LocalBroadcastUtil instance;
    private Context appContext;
    private LocalBroadcastManager broadcastManager;

    public static LocalBroadcastUtil getInstance() {
        if (instance == null) {
            synchronized (LocalBroadcastUtil.class) {
                if (instance == null) {
                    instance = new LocalBroadcastUtil();
                }
            }
        }
        return instance;
    }

    private LocalBroadcastUtil() {
    }

    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        // Keeps the application context, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
    }

    public void sendBroadcast(Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }

    public void registerReceiver(final BroadcastReceiver receiver, final String... actions) {
        // An empty actions array leaves the filter with no actions, so the receiver gets nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        broadcastManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        broadcastManager.unregisterReceiver(receiver);
    }
}
