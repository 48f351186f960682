/*
 * Forwards each runnable unchanged to MainThreadExecutor.post and keeps no state of its own.
 */
package com.ixtavio.mobad.ttbanner;

import com.ixtavio.mobad.service.MainThreadExecutor;

/** Posts to the main thread. */
public final class MainThread {
    private MainThread() {
    }

    public static void post(Runnable runnable) {
        MainThreadExecutor.post(runnable);
    }
}
