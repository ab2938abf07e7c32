/*
 * Broadcast receiver that refreshes the owning ShowAllPhoto grid by calling notifyDataSetChanged
 * on its adapter for every broadcast it receives.
 */
package com.quadavio.sop.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowAllPhotoReceiver extends BroadcastReceiver {

        ShowAllPhotoReceiver(final ShowAllPhoto owner) {
            this.owner = owner;
        }


        final ShowAllPhoto owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.adapter.notifyDataSetChanged();
        }
    }
