package com.ixtavio.mobad.util.load;

import android.os.Handler;
import android.os.SystemClock;
import com.ixtavio.mobad.common.task.MainThreadTool;

/**
 * Checks a condition every step on the main thread, never blocking: cancelled stops without
 * running; met runs the action; past the timeout the action runs only if asked to.
 */
public final class ConditionPoller {
    private ConditionPoller() {
    }

    public interface Condition {
        boolean isMet();

        boolean isCancelled();
    }

    public static void waitUntil(long timeoutMillis, long stepMillis, Condition condition, Runnable action, boolean runOnTimeout) {
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        Handler handler = MainThreadTool.getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (condition.isCancelled()) {
                    return;
                }
                if (condition.isMet()) {
                    action.run();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    if (runOnTimeout) {
                        action.run();
                    }
                } else {
                    handler.postDelayed(this, stepMillis);
                }
            }
        });
    }
}
