/*
 * Loop that posts refresh messages to the grid's handler until BitmapLoader's pendingCount matches
 * the number of imageItems.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Message;

import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.LogUtil;

class ReturnApplyLoadRunnable implements Runnable {

        final MallReturnApplyAct.ImageGridAdapter holder;
        
        ReturnApplyLoadRunnable(MallReturnApplyAct.ImageGridAdapter holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            while (true) {
                LogUtil.logError(null, "loading run");
                // 循环判断如果存在待加载的图片
                if (BitmapLoader.pendingCount != BitmapLoader.imageItems.size()) {
                    BitmapLoader.pendingCount++;
                    Message message = new Message();
                    message.what = 1;

                    holder.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    holder.handler.sendMessage(message);
                    return;
                }
            }
        }
    }
