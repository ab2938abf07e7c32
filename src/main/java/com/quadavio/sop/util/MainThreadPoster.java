package com.quadavio.sop.util;

import android.os.Handler;
import android.os.Message;

public class MainThreadPoster {


    /**
     * Created when the class loads, so it binds to the looper of whichever thread first uses this
     * class.
     */
    private static final Handler handler = new RunnableHandler();

    public static void post(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;

        // The runnable runs about 16 ms later, even when this is called from that same thread.
        handler.sendMessageDelayed(message, 16);
    }

    private static class RunnableHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    if (msg.obj != null) {
                        ((Runnable) msg.obj).run();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
