/*
 * Runs background work on one shared cached pool and hands work to the main thread through
 * MainThreadTool.
 */
package com.ixtavio.cmn.an.thread;

import com.ixtavio.mobad.common.task.MainThreadTool;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad SDK's background pool, and a hand-off to the main thread. */
public final class ThreadPool {
    /**
     * Reuses idle threads and makes new named daemon threads as needed, so its threads don't keep
     * the process alive.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mobad-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MainThreadTool.runOnMainThread(runnable);
    }
}
