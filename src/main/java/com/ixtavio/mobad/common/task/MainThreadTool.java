package com.ixtavio.mobad.common.task;

import android.os.Handler;
import android.os.Looper;

/** The one main-thread Handler of the ad SDK. */
public final class MainThreadTool {
    /**
     * Bound to the main looper, so it can be built on any thread and its posts always run on the
     * main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadTool() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns. From any other thread it runs
        // later, so callers cannot count on either order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
