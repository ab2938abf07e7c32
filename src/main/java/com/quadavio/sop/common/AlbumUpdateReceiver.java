/*
 * Broadcast receiver that redraws the owning AlbumActivity's grid through its adapter on every
 * intent it receives; which broadcasts arrive depends on how it is registered.
 */
package com.quadavio.sop.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumUpdateReceiver extends BroadcastReceiver {
    AlbumUpdateReceiver(final AlbumActivity activity) {
        this.activity = activity;
    }

    final AlbumActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
