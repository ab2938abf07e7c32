/*
 * Timed loop for ShowAllPhoto that logs index and then either ends or advances. Once index equals
 * the size of BitmapLoader.imageItems, it clears that list and stops. Otherwise it shows the next
 * item, advances index and posts message 1 again after owner.delay.
 */
package com.quadavio.sop.common;

import android.os.Handler;
import android.os.Message;

import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.LogUtil;

class ShowAllPhotoHandlerCallback implements Handler.Callback{
        ShowAllPhotoHandlerCallback(final ShowAllPhoto owner) {
            this.owner = owner;
        }
        final ShowAllPhoto owner;

        @Override
        public boolean handleMessage(Message msg) {
            LogUtil.logObject("handler "+owner.index);
            if (owner.index == BitmapLoader.imageItems.size()) {
                BitmapLoader.imageItems.clear();
                return true;
            }
            owner.playNext();
            owner.index++;
            owner.handler.sendEmptyMessageDelayed(1, owner.delay);
            // Returning false also passes the message on to the Handler's own handleMessage.
            return false;
        }
    }
