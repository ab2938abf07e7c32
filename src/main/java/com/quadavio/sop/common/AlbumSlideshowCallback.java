/*
 * Drives a timed slideshow over BitmapLoader.imageItems. Each message shows the next item through
 * playNext, advances owner.index and posts message 1 again after owner.delay.
 */
package com.quadavio.sop.common;

import android.os.Handler;
import android.os.Message;

import com.quadavio.sop.util.BitmapLoader;

class AlbumSlideshowCallback implements Handler.Callback{
        final AlbumActivity owner;
        AlbumSlideshowCallback(final AlbumActivity owner) {
            this.owner = owner;
        }


        @Override
        public boolean handleMessage(Message msg) {
            // Once index equals the list size, the selection is cleared and nothing is re-posted,
            // which ends the loop; with three items, index 3 stops it.
            if (owner.index == BitmapLoader.imageItems.size()) {
                BitmapLoader.imageItems.clear();
                return true;
            }
            owner.playNext();
            owner.index++;
            owner.handler.sendEmptyMessageDelayed(1, owner.delay);
            return false;
        }
    }
