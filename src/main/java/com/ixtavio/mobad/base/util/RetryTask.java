package com.ixtavio.mobad.base.util;

/**
 * Runs an action until it reports success, as {@link com.ixtavio.mobad.util.retry.RetryTask} does;
 * the one-argument form makes one attempt with no retry.
 */
public class RetryTask {
    private final com.ixtavio.mobad.util.retry.RetryTask task;

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    public interface Action {
        void execute(Callback callback);
    }

    /** One attempt, no retry. */
    public RetryTask(Action action) {
        // maxTimes 1 and interval 0: exactly one attempt.
        this(action, 1, 0);
    }

    /** @param maxTimes how many attempts in all */
    public RetryTask(Action action, int maxTimes, long intervalMillis) {
        // Each attempt gets a fresh adapter from this Callback to the inner task's: onSuccess maps
        // to onFinish, onFail to onFail.
        task = new com.ixtavio.mobad.util.retry.RetryTask(callback -> action.execute(new Callback() {
            @Override
            public void onSuccess() {
                callback.onFinish();
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        }), maxTimes, intervalMillis);
    }

    public void start() {
        // Attempt count and spacing follow the inner task.
        task.start();
    }
}
