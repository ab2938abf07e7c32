/*
 * Lazily created singleton that queues Runnables onto the main thread's looper, so code on any
 * thread can hand work to the UI thread.
 */
package com.quadavio.sop.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private static volatile MainThreadExecutor instance;
    private Handler handler;

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    private MainThreadExecutor() {
        // Bound to the main looper rather than the caller's, so creation works from any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
