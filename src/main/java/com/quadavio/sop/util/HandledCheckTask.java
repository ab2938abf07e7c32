/*
 * Runnable that passes a response body to the owner's listener under the given tag, but only when
 * ApiClient.isHandled accepts it. The decision and the listener are logged first.
 */
package com.quadavio.sop.util;

import android.util.Log;

class HandledCheckTask implements Runnable {
    final ApiClient owner;
    final String body;
    final String tag;

    HandledCheckTask(ApiClient owner, String body, String tag) {
        this.owner = owner;
        this.body = body;
        this.tag = tag;
    }

    @Override
    public void run() {
        boolean isHandled = ApiClient.isHandled(owner, body);
        Log.e(tag, "IsHandled : " + isHandled + " httpListener : " + owner.listener.toString());
        if (isHandled) {
            owner.listener.onResponse(tag, body);
        }
    }
}
