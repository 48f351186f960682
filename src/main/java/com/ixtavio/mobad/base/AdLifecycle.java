package com.ixtavio.mobad.base;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.MainThreadExecutor;

import java.util.concurrent.Callable;

/**
 * What every ad position shares: its state (2 loaded, 3 failed, 5 released) and its events, which
 * run on the main thread, and not once the position is released or without a listener.
 */
public abstract class AdLifecycle {
    private final Object listener;
    /**
     * volatile, since events write it on the main thread while callers read it from others; 0
     * until first set.
     */
    private volatile int state;

    protected AdLifecycle(Object listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /** Runs the event on the main thread unless the position is released by then. */
    protected void dispatch(Runnable event) {
        MainThreadExecutor.execute(() -> {
            // Checked when the event runs, not when it is posted, so a release in between drops
            // it.
            if (state != 5 && listener != null) {
                event.run();
            }
        });
    }

    /** The position failed (state 3): the event tells so. */
    protected void dispatchFailure(Runnable event) {
        dispatch(() -> {
            // The state is set before the event, so the listener already sees the position as
            // failed.
            state = 3;
            event.run();
        });
    }

    /**
     * On the main thread: when {@code check} agrees the position is loaded (state 2) and
     * {@code loaded} runs; false or an exception runs {@code failed} (if any) instead.
     */
    protected void dispatchChecked(Callable<?> check, Runnable loaded, Runnable failed) {
        dispatch(() -> {
            boolean ok;
            try {
                // Only exactly TRUE counts; null or any other value is a failure.
                ok = Boolean.TRUE.equals(check.call());
            } catch (Exception e) {
                LogTool.warn("Ads-Base", "loaded check failed", e);
                ok = false;
            }
            if (ok) {
                state = 2;
                loaded.run();
            } else if (failed != null) {
                state = 3;
                failed.run();
            }
        });
    }
}
