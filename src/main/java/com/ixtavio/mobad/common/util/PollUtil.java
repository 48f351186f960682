package com.ixtavio.mobad.common.util;

import android.os.Handler;
import android.os.SystemClock;
import com.ixtavio.mobad.common.task.MainThreadTool;

/**
 * Checks a condition every step on the main thread, never blocking: cancelled stops without
 * running; met runs the action; past the timeout the action runs only if asked to.
 */
public final class PollUtil {
    private PollUtil() {
    }

    public interface PollCondition {
        boolean isReady();

        boolean isCancelled();
    }

    public static void poll(long timeoutMillis, long stepMillis, PollCondition condition, Runnable action, boolean runOnTimeout) {
        // The deadline is fixed at call time on the uptime clock, which stops in deep sleep. A
        // timeout of 3000 with a step of 100 gives about 30 checks.
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        Handler handler = MainThreadTool.getHandler();
        // Even from the main thread, the first check is posted, not run inline. With a timeout of
        // 0 or less, that first check is the only one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation wins over readiness, so a cancelled poll never runs the action.
                if (condition.isCancelled()) {
                    return;
                }
                if (condition.isReady()) {
                    action.run();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    if (runOnTimeout) {
                        action.run();
                    }
                } else {
                    // Re-posts this same Runnable; no new object per step.
                    handler.postDelayed(this, stepMillis);
                }
            }
        });
    }
}
