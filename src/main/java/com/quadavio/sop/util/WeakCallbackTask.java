/*
 * Base for background tasks: a subclass does its work in doWork and reports by calling
 * deliverResult or deliverError itself. execute queues the task on the shared ThreadPoolManager
 * pool, and each delivery is posted to MainThreadExecutor, where the callback is checked again
 * just before use.
 */
package com.quadavio.sop.util;

/**
 * Runs doWork off the main thread and hands its result or error to the callback on the main
 * thread. The callback is skipped once it reports itself cancelled (its screen is gone).
 */
public abstract class WeakCallbackTask<T> implements Runnable {

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Throwable e);

        boolean isCancelled();
    }

    private ResultCallback<T> callback;

    /**
     * Returns this, so a task can be built, given its callback and executed in one chain.
     */
    public WeakCallbackTask<T> setCallback(ResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void doWork();

    @Override
    public void run() {
        // Only RuntimeExceptions become errors here; checked exceptions must be caught inside
        // doWork, and an Error escapes to the pool thread.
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
        // Looked up at delivery time, not at submission, so a callback cancelled while the work
        // ran is skipped.
        return callback == null || callback.isCancelled() ? null : callback;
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
