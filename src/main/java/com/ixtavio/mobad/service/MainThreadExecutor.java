package com.ixtavio.mobad.service;

import com.ixtavio.mobad.common.task.MainThreadTool;

/** Hands work to the main thread. */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    /**
     * Always queues, even on the main thread, so the work runs after whatever is running now.
     */
    public static void post(Runnable runnable) {
        MainThreadTool.getHandler().post(runnable);
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void execute(Runnable runnable) {
        MainThreadTool.runOnMainThread(runnable);
    }
}
