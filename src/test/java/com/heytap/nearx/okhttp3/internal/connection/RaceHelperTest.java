/*
 * Tests a race between two connection attempts. racing takes a timeout, a delay and two attempts
 * that report through a callback, and returns the ResultTask that won. The first test checks that
 * an early result from the first attempt wins and keeps the delayed attempt from running. It also
 * checks that when the first attempt fails, the delayed attempt supplies the answer. The second
 * test checks that two failures give a task that throws a retryable QUIC timeout, and that silence
 * ends at the timeout and shuts down a supplied executor.
 */
package com.heytap.nearx.okhttp3.internal.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.okhttp3.internal.http2.ErrorCode;
import com.heytap.nearx.okhttp3.internal.http3.QuicTimeoutRetryException;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RaceHelperTest {

    /**
     * Returns a task that appends its name only when executed, so assertSame can tell which
     * attempt's result came back without the task ever running.
     */
    private static ResultTask marker(StringBuilder out, String name) {
        return (selector, index, call) -> out.append(name);
    }

    @Test
    public void theFirstResultWinsAndTheDelayedAttemptOnlyRunsWithoutOne() throws Exception {
        StringBuilder ran = new StringBuilder();
        ResultTask first = marker(ran, "first");
        assertSame(first, new RaceHelper().racing(1000, 200, callback -> callback.onResult(first), callback -> ran.append("delayed")));
        // Waits past the 200 ms delay. An empty log then shows that the delayed attempt never
        // started and that the returned marker was never executed.
        Thread.sleep(300);
        assertEquals("", ran.toString());

        ResultTask delayed = marker(ran, "delayed");
        assertSame(delayed, new RaceHelper().racing(1000, 50, callback -> {
            throw new IOException("first failed");
        }, callback -> callback.onResult(delayed)));
    }

    @Test
    public void twoFailuresGiveARetryableTimeoutAndNoAnswerEndsAtTheTimeout() throws Exception {
        IOException second = new IOException("second failed");
        ResultTask failed = new RaceHelper().racing(1000, 10, callback -> {
            throw new IOException("first failed");
        }, callback -> {
            throw second;
        });
        // The failure only surfaces when the returned task executes, and its cause is the second
        // attempt's exception, not the first's.
        QuicTimeoutRetryException thrown = assertThrows(QuicTimeoutRetryException.class, () -> failed.execute(new ConnectionSpecSelector(), 0, () -> null));
        assertEquals(ErrorCode.QUIC_TIMEOUT, thrown.errorCode);
        assertSame(second, thrown.getCause());

        RaceHelper silent = new RaceHelper();
        ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);
        silent.executor(pool);
        long start = System.nanoTime();
        silent.racing(100, 10, callback -> { }, callback -> { });
        // Neither attempt answers, so racing must return near the 100 ms timeout rather than hang.
        // The 1000 ms bound leaves slack for a slow machine.
        assertTrue((System.nanoTime() - start) / 1_000_000 < 1000);
        assertTrue(pool.isShutdown());
    }
}
