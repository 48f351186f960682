/*
 * Passes a handler to TransActivity, started in a new task, by key rather than inside the Intent:
 * start stores it in a static map under a fresh counter value and sends that key as an extra.
 */
package com.ixtavio.cmn.an.transactivity.api;

import android.content.Context;
import android.content.Intent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts a transparent Activity (a new task) that hands its creation and end to a handler. */
public final class TransActivityLauncher {
    static final String EXTRA_KEY = "trans_handler";
    private static final Map<String, TransActivityHandler> HANDLERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger();

    private TransActivityLauncher() {
    }

    public static void start(Context context, TransActivityHandler handler) {
        String key = String.valueOf(NEXT.incrementAndGet());
        HANDLERS.put(key, handler);
        context.startActivity(new Intent(context, TransActivity.class).putExtra(EXTRA_KEY, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static TransActivityHandler take(String key) {
        // Removal means a key yields its handler only once; a null or already taken key gives
        // null.
        return key == null ? null : HANDLERS.remove(key);
    }
}
