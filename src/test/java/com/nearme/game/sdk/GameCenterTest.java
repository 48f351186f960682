/*
 * Robolectric tests for the game SDK side: a foreground service's notification and binder, the
 * request path from InternalSDKApi to a core object, what init stores from the core's answers, the
 * monitor strategy's gates, and stored user-center packages. CountingCore records each function
 * code before handing it to GCInternal, so tests can count which requests init made. Result
 * captures whatever a request answered. InternalSDKApi.getInstance() and
 * SdkMonitorConfig.getInstance() are shared singletons, so values one test sets stay visible to
 * the others; this is why strategyFollowsTheConfig clears blackPkg and turns enable back on at its
 * end.
 */
package com.nearme.game.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.nearme.game.sdk.account.UserCenterPkg;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.strategy.SdkMonitorConfig;
import com.nearme.game.sdk.monitor.strategy.StrategyManager;
import com.nearme.game.sdk.monitor.util.HeytapIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    /** Counts the requests the core is asked for. */
    static class CountingCore extends GCInternal {
        /**
         * Codes in call order, duplicates kept; initStoresIdsAndConfigOnceAnHour counts them per
         * code.
         */
        final List<Integer> codes = new ArrayList<>();

        CountingCore(Context context) {
            super(context);
        }

        @Override
        public void doGeneralRequest(int funcCode, Object args, ApiCallback callback) {
            // Recorded before delegating, so a request counts even if the parent then fails it.
            codes.add(funcCode);
            super.doGeneralRequest(funcCode, args, callback);
        }
    }

    /**
     * Keeps the last answer; code stays 0 when only onSuccess ran, and a failure leaves success
     * null.
     */
    static class Result implements ApiCallback {
        String success;
        String failure;
        int code;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onFailure(String message, int code) {
            failure = message;
            this.code = code;
        }
    }

    @Test
    public void serviceGoesForegroundAnswersBindAndLeaves() {
        // startCommand(0, 1) passes no flags and start id 1; the foreground notification must
        // exist by then, since it is read right after.
        ServiceController<HangupResUpdateService> controller = Robolectric.buildService(HangupResUpdateService.class).create().startCommand(0, 1);
        HangupResUpdateService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Hangup", notification.getChannelId());
        assertEquals("Game resources", shadowOf(notification).getContentTitle().toString());
        assertEquals("Updating game resources in the background", shadowOf(notification).getContentText().toString());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Hangup channel must be registered with the manager, not only named on the
        // notification.
        assertEquals("Game resources", manager.getNotificationChannel("Hangup").getName().toString());

        IBinder binder = service.onBind(new Intent());
        assertNotNull(new Messenger(binder));

        // Destroying must both leave the foreground and remove the notification.
        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void requestsFailBeforeInitAndReachTheCoreAfter() {
        // A new instance rather than getInstance(), so no core set by another test is attached.
        InternalSDKApi api = new InternalSDKApi();
        Result before = new Result();
        api.doGeneralRequest(40011, null, before);
        // Before init the request fails through the callback instead of throwing.
        assertEquals("internal is null", before.failure);
        assertEquals(-1030, before.code);

        CountingCore core = new CountingCore(RuntimeEnvironment.getApplication());
        // setResult presets the core's answer for a code; 50000 is then expected back as "pong".
        core.setResult(50000, "pong");
        api.init(core);
        Result after = new Result();
        api.doGeneralRequest(50000, null, after);
        assertEquals("pong", after.success);
        Result unknown = new Result();
        // 50002 has no preset answer, so the request fails with code -1.
        api.doGeneralRequest(50002, null, unknown);
        assertEquals(-1, unknown.code);
    }

    @Test
    public void initStoresIdsAndConfigOnceAnHour() {
        Application app = RuntimeEnvironment.getApplication();
        CountingCore core = new CountingCore(app);
        // The answer to 40009 carries the ids that HeytapIdUtil reads back; the answer to 40010 is
        // the monitor config, with numbers sent as strings.
        core.setResult(40009, "{\"ouidStatus\":\"1\",\"oaid\":\"OA\",\"udid\":\"UD\",\"vaid\":\"VA\"}");
        core.setResult(40010, "{\"enable\":\"1\",\"blackRequestCode\":\"0,1234\",\"blackModel\":\"NoSuchModel\",\"speed\":\"30\"}");
        InternalSDKApi.getInstance().init(core);

        assertEquals("OA", HeytapIdUtil.oaid());
        assertEquals("UD", HeytapIdUtil.udid());
        assertEquals("VA", HeytapIdUtil.vaid());
        assertEquals("1", HeytapIdUtil.supportOuid());
        SdkMonitorConfig config = SdkMonitorConfig.getInstance();
        // From "0,1234" the test expects 1234 in the list and 0 left out.
        assertTrue(config.blackRequestCode.contains("1234"));
        assertFalse(config.blackRequestCode.contains("0"));
        // speed arrives as the string "30" and must be stored as the int 30.
        assertEquals(30, config.speed);

        // A second init right after the first: 40009 is asked once in total, 40010 twice.
        InternalSDKApi.getInstance().init(core);
        assertEquals(1, core.codes.stream().filter(c -> c == 40009).count());
        assertEquals(2, core.codes.stream().filter(c -> c == 40010).count());
    }

    @Test
    public void strategyFollowsTheConfig() {
        SdkMonitorConfig config = SdkMonitorConfig.getInstance();
        config.enable = true;
        config.blackAndroidVersion = "";
        // With monitoring on and no blocked Android release, 40011 passes, while 50001 and 40003
        // do not.
        assertTrue(StrategyManager.match(40011));
        assertFalse(StrategyManager.match(50001));
        assertFalse(StrategyManager.match(40003));

        // Listing the running release among others blocks it; "!~!" is a value no release equals,
        // so the package rule is tested alone next.
        config.blackAndroidVersion = "1," + android.os.Build.VERSION.RELEASE;
        assertFalse(StrategyManager.match(40011));
        config.blackAndroidVersion = "!~!";
        config.blackPkg.add(RuntimeEnvironment.getApplication().getPackageName());
        assertFalse(StrategyManager.match(40011));
        config.blackPkg.clear();
        // Switching monitoring off blocks even an allowed code; it is switched back on because the
        // config is shared.
        config.enable = false;
        assertFalse(StrategyManager.match(40011));
        config.enable = true;
    }

    @Test
    public void userPackagesStoredFromRequestAndKeptOnFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any init nothing is stored, giving an empty array rather than null.
        assertArrayEquals(new String[0], new UserCenterPkg().getUserPkgs(app));
        GCInternal core = new GCInternal(app);
        core.setResult(40011, "a,b");
        InternalSDKApi.getInstance().init(core);
        // The test expects UserCenterPkg.init to take the 40011 answer and split "a,b" at the
        // comma.
        UserCenterPkg.init(app);
        assertArrayEquals(new String[]{"a", "b"}, new UserCenterPkg().getUserPkgs(app));

        // This core has no answer for 40011, and the list stored before must survive.
        InternalSDKApi.getInstance().init(new GCInternal(app));
        UserCenterPkg.init(app);
        assertArrayEquals(new String[]{"a", "b"}, new UserCenterPkg().getUserPkgs(app));
    }
}
