/*
 * Robolectric tests of the ad SDK's core tools. They cover Parcelable round trips of request and
 * response data, RetryTask's retry limit, PollUtil and TimeoutTimer on the main looper,
 * ThreadUtil's main-thread posting and TaskQueue's one-at-a-time running. Timed behaviour is
 * driven by advancing the shadow main looper with idle and idleFor instead of sleeping, so delays
 * resolve at once and always in the same order.
 */
package com.ixtavio.mobad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.ixtavio.mobad.base.util.RetryTask;
import com.ixtavio.mobad.base.util.TimeoutTimer;
import com.ixtavio.mobad.common.task.MainThreadTool;
import com.ixtavio.mobad.common.task.TaskQueue;
import com.ixtavio.mobad.common.util.PollUtil;
import com.ixtavio.mobad.common.util.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CoreToolsTest {

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel after reading. Without setDataPosition, the read would begin at the end of the
     * written data.
     */
    private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void coreDataSurvivesParcels() {
        AppExtraInfo app = new AppExtraInfo("app-1", "extra");
        AdDataContext context = roundTrip(new AdDataContext("pos", "ctx", app), AdDataContext.CREATOR);
        assertEquals("pos", context.getPosId());
        assertEquals("app-1", context.getAppExtraInfo().getAppId());

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Carries a 3000 ms timeout, a params map and a Bundle, and a null type option that must
        // come back as null.
        AdRequest request = roundTrip(new AdRequest("ad", "pos", 4112, 3000L, Map.of("a", "b"), extras, "cfg", null, app), AdRequest.CREATOR);
        assertEquals(3000L, request.getTimeout());
        assertEquals("b", request.getParams().get("a"));
        assertEquals("v", request.getExtras().getString("k"));
        assertNull(request.getTypeOption());

        AdData data = new AdData("id", "ctx", 2, 1, "tpl", 7, 500L, 15000L, 1, false, true);
        AdData back = roundTrip(data, AdData.CREATOR);
        assertEquals("tpl", back.getTemplateId());
        assertEquals(500L, back.getValidClickTime());
        assertTrue(back.isVideoCached());
        assertFalse(back.isBlocked());
        AdResponse response = new AdResponse("pos", 0, "ok", 4, 2, 99L, "ch", "info", 320, 50);
        assertEquals(50, roundTrip(response, AdResponse.CREATOR).getTemplateHeight());
    }

    @Test
    public void retryStopsAtItsLimitAndRunsAgainAfterSuccess() {
        AtomicInteger attempts = new AtomicInteger();
        RetryTask task = new RetryTask(callback -> {
            if (attempts.incrementAndGet() < 10) {
                callback.onFail();
            } else {
                callback.onSuccess();
            }
        }, 3, 1000);
        // A second start while the first is running must not add attempts. With a limit of 3, ten
        // seconds of 1000 ms retries still give exactly 3 attempts.
        task.start();
        task.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, attempts.get());

        // Setting the counter to 9 makes the next attempt the tenth, which succeeds. One more
        // start therefore adds exactly one attempt.
        attempts.set(9);
        task.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, attempts.get());
        AtomicInteger once = new AtomicInteger();
        // With no limit or interval given, a failed attempt is not retried.
        new RetryTask(callback -> {
            once.incrementAndGet();
            callback.onFail();
        }).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, once.get());
    }

    @Test
    public void pollRunsWhenReadyOrOnTimeoutOnlyIfAskedAndTimerRestarts() {
        List<String> ran = new ArrayList<>();
        boolean[] ready = {false};
        // Four polls, each with a 600 ms timeout and 10 ms interval. The first becomes ready at
        // 100 ms. The second times out and still runs, because its last flag is true. The third
        // times out silently. The fourth is cancelled and never runs, even though it is ready.
        PollUtil.poll(600, 10, condition(() -> ready[0], false), () -> ran.add("ready"), false);
        PollUtil.poll(600, 10, condition(() -> false, false), () -> ran.add("timeout"), true);
        PollUtil.poll(600, 10, condition(() -> false, false), () -> ran.add("never"), false);
        PollUtil.poll(600, 10, condition(() -> true, true), () -> ran.add("cancelled"), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ready[0] = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The order shows that the ready task ran at about 100 ms, before the timeout task at 600
        // ms.
        assertEquals(List.of("ready", "timeout"), ran);

        AtomicInteger fired = new AtomicInteger();
        TimeoutTimer timer = new TimeoutTimer(MainThreadTool.getHandler(), fired::incrementAndGet);
        timer.start(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Restarting at 800 ms moves the deadline from 1000 to 1800 ms. Nothing has fired by 1600
        // ms, and exactly one firing has happened by 1900 ms.
        timer.start(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(0, fired.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, fired.get());
    }

    private static PollUtil.PollCondition condition(java.util.function.BooleanSupplier ready, boolean cancelled) {
        return new PollUtil.PollCondition() {
            @Override
            public boolean isReady() {
                return ready.getAsBoolean();
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    @Test
    public void workReachesTheMainThreadAndQueueLetsOneOut() throws Exception {
        CountDownLatch posted = new CountDownLatch(1);
        boolean[] onMain = {false};
        new Thread(() -> {
            // Posted from a background thread. The runnable executes only when the test idles the
            // main looper.
            ThreadUtil.runOnMainThread(() -> onMain[0] = Looper.myLooper() == Looper.getMainLooper());
            posted.countDown();
        }).start();
        // The latch makes sure the post has happened before idling. Otherwise idle could run with
        // nothing queued.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onMain[0]);

        List<TaskQueue.Task> running = new ArrayList<>();
        // Each started task is handed to running::add, so the list shows which tasks have begun.
        // Three submits start only one.
        TaskQueue queue = new TaskQueue(running::add, 0);
        queue.submit();
        queue.submit();
        queue.submit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, running.size());
        // Finishing the running task lets the next queued one start.
        running.get(0).finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, running.size());
        // The test expects a cancel not to start the third submission, unlike finish.
        running.get(1).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, running.size());
    }
}
