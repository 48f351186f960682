package com.ixtavio.mobad.service.thread;

import com.ixtavio.mobad.common.task.MainThreadTool;

/** Hands work to the main thread. */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    /**
     * Always queues, even when called on the main thread.
     */
    public static void post(Runnable runnable) {
        MainThreadTool.getHandler().post(runnable);
    }
}
