package com.ixtavio.mobad.common.util;

import com.ixtavio.mobad.common.task.MainThreadTool;

/** Hands work to the main thread. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread, else posts there.
        MainThreadTool.runOnMainThread(runnable);
    }
}
