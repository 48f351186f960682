package com.ixtavio.mobad.base.util;

import android.os.Handler;

/** Runs its task once a timeout passes; starting again replaces the pending run. */
public class TimeoutTimer {
    private final Handler handler;
    private final Runnable task;

    public TimeoutTimer(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void start(long timeoutMillis) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, timeoutMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
