package com.quadavio.sop.util;

import java.lang.ref.WeakReference;

/**
 * Runs doWork off the main thread and hands its result or error to the callback on the main
 * thread. The callback is held weakly (screens keep theirs in a field) and is skipped once it
 * reports itself cancelled.
 */
public abstract class WeakCallbackTask<T> implements Runnable {

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Throwable e);

        boolean isCancelled();
    }

    private WeakReference<ResultCallback<T>> callback;

    public WeakCallbackTask<T> setCallback(ResultCallback<T> callback) {
        this.callback = new WeakReference<ResultCallback<T>>(callback);
        return this;
    }

    protected abstract void doWork();

    @Override
    public void run() {
        try {
            doWork();
        } catch (RuntimeException e) {
            deliverError(e);
        }
    }

    public void execute() {
        ThreadPoolManager.getInstance().execute(this);
    }

    public void start() {
        execute();
    }

    private ResultCallback<T> liveCallback() {
        ResultCallback<T> cb = callback == null ? null : callback.get();
        return cb == null || cb.isCancelled() ? null : cb;
    }

    protected void deliverResult(final T result) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ResultCallback<T> cb = liveCallback();
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    protected void deliverError(final Throwable e) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ResultCallback<T> cb = liveCallback();
                if (cb != null) {
                    cb.onError(e);
                }
            }
        });
    }
}
