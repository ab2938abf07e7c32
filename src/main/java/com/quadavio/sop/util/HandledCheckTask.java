package com.quadavio.sop.util;

import android.util.Log;

class HandledCheckTask implements Runnable {
    final ApiClient owner;
    final String key;
    final String tag;

    HandledCheckTask(ApiClient owner, String key, String tag) {
        this.owner = owner;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public void run() {
        boolean isHandled = ApiClient.isHandled(owner, key);
        Log.e(tag, "IsHandled : " + isHandled + " httpListener : " + owner.listener.toString());
        if (isHandled) {
            owner.listener.onResponse(tag, key);
        }
    }
}
