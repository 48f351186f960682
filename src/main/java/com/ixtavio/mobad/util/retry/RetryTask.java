package com.ixtavio.mobad.util.retry;

import com.ixtavio.mobad.common.task.MainThreadTool;

/**
 * Runs an action until it reports onFinish: after a failure it tries again after the interval while
 * tries remain. A start while an attempt is in flight is ignored; after onFinish a later start runs
 * again.
 */
public class RetryTask {
    private final Action action;
    private final int maxTimes;
    private final long intervalMillis;
    private int tries;
    private boolean running;

    public interface Callback {
        void onFinish();

        void onFail();
    }

    public interface Action {
        void execute(Callback callback);
    }

    /** @param maxTimes how many attempts in all */
    public RetryTask(Action action, int maxTimes, long intervalMillis) {
        this.action = action;
        this.maxTimes = maxTimes;
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        synchronized (this) {
            // Ignored while an attempt runs or a retry is pending, since running stays true
            // between attempts.
            if (running) {
                return;
            }
            running = true;
            tries = 0;
        }
        attempt();
    }

    private void attempt() {
        synchronized (this) {
            // Counts attempts. With maxTimes 3, failures after tries 1 and 2 retry, and the third
            // failure stops.
            tries++;
        }
        action.execute(new Callback() {
            // Only the first report of each attempt counts; later onFinish or onFail calls do
            // nothing.
            private boolean reported;

            @Override
            public void onFinish() {
                if (once()) {
                    synchronized (RetryTask.this) {
                        running = false;
                    }
                }
            }

            @Override
            public void onFail() {
                if (!once()) {
                    return;
                }
                boolean again;
                synchronized (RetryTask.this) {
                    again = tries < maxTimes;
                    // running goes false once tries are spent, so start can run the task again.
                    running = again;
                }
                if (again) {
                    // Retries are posted to the main thread's handler after the interval.
                    MainThreadTool.getHandler().postDelayed(RetryTask.this::attempt, intervalMillis);
                }
            }

            private synchronized boolean once() {
                boolean first = !reported;
                reported = true;
                return first;
            }
        });
    }
}
