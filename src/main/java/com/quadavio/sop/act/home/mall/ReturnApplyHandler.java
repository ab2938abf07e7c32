/*
 * Handler for the return-apply image grid: a message with what 1 makes the activity's image
 * adapter redraw, and other codes are ignored. It runs on the thread of the Looper it is bound to.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Handler;
import android.os.Message;

class ReturnApplyHandler extends Handler {
    final MallReturnApplyAct.ImageGridAdapter holder;
    
    ReturnApplyHandler(MallReturnApplyAct.ImageGridAdapter holder) {
        this.holder = holder;
    }

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    // 主线程接收到图片加载线程的消息，刷新图片列表
                    case 1:
                    	holder.activity.imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                    }

                    super.handleMessage(msg);
                }
            }
