package com.ixtavio.cmn.an.thread;

/** Runs tasks on the background pool of {@link ThreadPool}. */
public class ThreadPoolTool {

    /**
     * Same pool as ThreadPool.execute, so tasks don't queue behind each other.
     */
    public static void executeTask(Runnable runnable) {
        ThreadPool.execute(runnable);
    }
}
