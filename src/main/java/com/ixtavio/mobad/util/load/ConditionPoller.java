/*
 * Adapts a caller's Condition to PollUtil.PollCondition and passes the timeout, step, action and
 * runOnTimeout flag to PollUtil.poll unchanged, so all timing lives in PollUtil.
 */
package com.ixtavio.mobad.util.load;

import com.ixtavio.mobad.common.util.PollUtil;

/**
 * Checks a condition every step on the main thread, never blocking; see {@link PollUtil}.
 */
public final class ConditionPoller {
    private ConditionPoller() {
    }

    public interface Condition {
        boolean isMet();

        boolean isCancelled();
    }

    public static void waitUntil(long timeoutMillis, long stepMillis, Condition condition, Runnable action, boolean runOnTimeout) {
        // isMet becomes isReady and isCancelled passes through; neither is cached, so each check
        // reads the condition afresh.
        PollUtil.poll(timeoutMillis, stepMillis, new PollUtil.PollCondition() {
            @Override
            public boolean isReady() {
                return condition.isMet();
            }

            @Override
            public boolean isCancelled() {
                return condition.isCancelled();
            }
        }, action, runOnTimeout);
    }
}
