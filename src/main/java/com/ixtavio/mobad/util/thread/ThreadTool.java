package com.ixtavio.mobad.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One serial worker: tasks run one at a time, in the order they were handed in. */
public final class ThreadTool {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mobad-serial");
        // A daemon thread, so pending tasks do not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadTool() {
    }

    /**
     * All tasks share one thread, so a long task delays every later one.
     */
    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /** Queued like {@link #execute}, so it never overtakes work handed in before it. */
    public static void executeImmediately(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
