/*
 * Passes a Runnable to MainThreadTool, which runs it inline on the main thread or posts it there.
 */
package com.ixtavio.mobad.common.thread;

import com.ixtavio.mobad.common.task.MainThreadTool;

/** See {@link com.ixtavio.cmn.an.thread.ThreadPool}. */
public final class ThreadPool {
    private ThreadPool() {
    }

    public static void runOnMainThread(Runnable runnable) {
        MainThreadTool.runOnMainThread(runnable);
    }
}
