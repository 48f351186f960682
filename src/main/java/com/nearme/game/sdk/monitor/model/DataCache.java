/*
 * Buffers monitor results in memory in arrival order, up to 100 of them. A flush later sends every
 * buffered result through DataReporter, and both steps lock the shared deque.
 */
package com.nearme.game.sdk.monitor.model;

import android.content.Context;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Results kept until the game ids are known; the oldest is dropped past {@link #CAPACITY}.
 */
public class DataCache {
    static final int CAPACITY = 100;
    private static final Deque<MonitorData> CACHE = new ArrayDeque<>();

    public static void offer(MonitorData data) {
        synchronized (CACHE) {
            // When the deque is full the oldest entry is dropped first, so the 101st offer removes
            // the first one and the size stays at 100.
            if (CACHE.size() >= CAPACITY) {
                CACHE.pollFirst();
            }
            CACHE.offerLast(data);
        }
    }

    public static void flushMonitorCache(Context context) {
        List<MonitorData> pending;
        synchronized (CACHE) {
            // Copying and clearing under the lock lets reporting run unlocked. Offers made during
            // a flush land in the emptied deque for the next flush.
            pending = new ArrayList<>(CACHE);
            CACHE.clear();
        }
        for (MonitorData data : pending) {
            DataReporter.reportData(context, data);
        }
    }
}
