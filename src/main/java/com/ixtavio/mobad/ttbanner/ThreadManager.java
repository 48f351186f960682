package com.ixtavio.mobad.ttbanner;

import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.common.task.MainThreadTool;

/** Work on the pool, and delayed work on the main thread. */
public final class ThreadManager {
    private ThreadManager() {
    }

    public static void execute(Runnable runnable) {
        // The runnable runs on the pool, off the calling thread.
        ThreadPool.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        // The delay is in ms, and the runnable runs on the main thread, not the pool.
        MainThreadTool.getHandler().postDelayed(runnable, delayMs);
    }
}
