package com.ixtavio.mobad.base.util;

import android.os.Handler;

import com.ixtavio.mobad.common.task.DelayedTask;

/** Runs its task once a timeout passes; starting again replaces the pending run. */
public class TimeoutTimer extends DelayedTask {

    public TimeoutTimer(Handler handler, Runnable task) {
        super(handler, task);
    }

    public void start(long timeoutMillis) {
        // Each start drops the pending run and counts again from now; cancel stops it.
        schedule(timeoutMillis);
    }
}
