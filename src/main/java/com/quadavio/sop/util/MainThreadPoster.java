package com.quadavio.sop.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadPoster {


    /**
     * Bound to the main looper, whichever thread first uses this class.
     */
    private static final Handler handler = new RunnableHandler();

    public static void post(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;

        // The runnable runs about 16 ms later, even when this is called from the main thread.
        handler.sendMessageDelayed(message, 16);
    }

    private static class RunnableHandler extends Handler {

        RunnableHandler() {
            super(Looper.getMainLooper());
        }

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
