package com.ixtavio.mobad.util.load;

import java.util.concurrent.atomic.AtomicInteger;

/** Starts one load at a time: a new load waits for nothing, each gets its own handle. */
public class LoadController {
    private final Listener listener;
    private LoadHandle current;

    public interface Listener {
        void onLoad(LoadHandle handle);
    }

    /** How a load ended; only its first answer counts. */
    public static class LoadHandle {
        private final AtomicInteger result = new AtomicInteger();

        public void succeed() {
            // compareAndSet from 0 keeps only the first answer, even across threads; a later fail
            // or second succeed changes nothing.
            result.compareAndSet(0, 1);
        }

        public void fail() {
            result.compareAndSet(0, 2);
        }

        /** 0 while running, 1 succeeded, 2 failed. */
        public int getResult() {
            return result.get();
        }
    }

    public LoadController(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        // Each load gets a fresh handle, so answers to an older handle never touch the new one.
        LoadHandle handle = new LoadHandle();
        current = handle;
        listener.onLoad(handle);
    }
}
