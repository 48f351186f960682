package com.ixtavio.mobad.common.task;

import android.os.Handler;

/** Runs its task on a Handler after a delay; scheduling again replaces the pending run. */
public class DelayedTask {
    private final Handler handler;
    private final Runnable task;

    public DelayedTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void schedule(long delayMillis) {
        // Removing first keeps one pending run: schedule(100) then schedule(500) runs the task
        // once, 500 ms after the second call.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        // Does nothing when no run is pending.
        handler.removeCallbacks(task);
    }
}
