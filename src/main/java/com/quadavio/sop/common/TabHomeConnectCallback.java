/*
 * Handles the result of TabHome's RongIMClient connection. On success it registers the Rong
 * listeners and posts IMEventType(4) on the default EventBus. On an error or a rejected token it
 * logs and switches to the UI thread to run ConnectErrorRunnable or TokenIncorrectRunnable.
 */
package com.quadavio.sop.common;

import android.util.Log;

import com.quadavio.sop.act.im.rong.RongHelper;
import com.quadavio.sop.item.im.IMEventType;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

class TabHomeConnectCallback extends RongIMClient.ConnectCallback{
    TabHomeConnectCallback(final TabHome owner) {
        this.owner = owner;
    }
    final TabHome owner;

    @Override
    public void onSuccess(Object s) {
        // The SDK passes an Object, which is cast to String before onConnectSuccess does the work.
        onConnectSuccess((String)s);
    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e(owner.TAG, "--onError");
    	owner.runOnUiThread(new ConnectErrorRunnable(this));
    }


    public void onConnectSuccess(String t) {
        Log.e(owner.TAG, "--connect--onSuccess");
        
        RongHelper.getInstance().registerRongListeners();
        EventBus.getDefault().post(new IMEventType(4));
    }

    @Override
    public void onTokenIncorrect() {
        Log.e(owner.TAG, "connectKit--onTokenIncorrect");
        // TokenIncorrectRunnable shows a dialog, so it is run on the UI thread.
        owner.runOnUiThread(new TokenIncorrectRunnable(this));

    }
}
