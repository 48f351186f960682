/*
 * Tests the ad loader's path through BaseServiceClient to a bound ad service. Robolectric maps
 * SERVICE to the binder that StandInAdService.start returns, and setServiceComponent points the
 * client at it. Further tests call bridge dispatchers directly on that binder to check their
 * answer codes, let a fetch run against a server that never answers, and start the activity
 * dispatchers through ProcessBridgeActivity intents, whose callbacks are plain binders that record
 * each transaction. The @After method clears the static override.
 */
package com.ixtavio.mobad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkRequest;
import com.ixtavio.adservice.StandInAdServer;
import com.ixtavio.adservice.StandInAdService;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdCloseCallbacks;
import com.ixtavio.mobad.core.AdShowActivity;
import com.ixtavio.mobad.core.AdShowCallbacks;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.WebExportActivity;
import com.ixtavio.mobad.core.CallbackStub;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.AdServer;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeBinder;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    /**
     * When the override is set, bind() skips the installed-package check, so this component can be
     * bound even though no such package is installed.
     */
    private static final ComponentName SERVICE = new ComponentName("com.ixtavio.adservice", "com.ixtavio.adservice.StandInAdService");

    @After
    public void restore() {
        // The override is a static field, so without this reset it would carry over into later
        // tests in the same JVM.
        BaseServiceClient.setServiceComponent(null);
    }

    private static String await(List<String> results) throws InterruptedException {
        // Each round runs the main looper's queued tasks, then sleeps 10 ms so other threads can
        // post their results; after 300 empty rounds the method returns null.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? null : results.get(0);
    }

    /** One ad fetched for pos-9: "ok posId responseInfo" or "fail code". */
    private static String fetchAd(Application app, AdRequest request) throws InterruptedException {
        List<String> results = new ArrayList<>();
        new AdLoader(app, null, "pos-9").fetchAd(request, new AdLoader.AdCallback() {
            @Override
            public void onFail(int code, String reason) {
                results.add("fail " + code);
            }

            @Override
            public void onSuccess(AdResponse genericAd, AdData adData) {
                results.add("ok " + genericAd.getPosId() + " " + genericAd.getResponseInfo());
            }
        });
        return await(results);
    }

    @Test
    public void fetchesSucceedThroughTheBoundAdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder to onServiceConnected when the client binds SERVICE, so
        // bind() returns true.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, StandInAdService.start(app));
        BaseServiceClient.setServiceComponent(SERVICE);
        // A null server filter lets bind() accept any component.
        AdModel.getInstance().init(app, null, null, new AdParams("app-1", null), code -> { });
        AdRequest request = new AdRequest("ad-9", "pos-9", 2, 5000L, null, null, null, null, null);

        // The answer carries the position id and gives back "ad-9", the first AdRequest argument,
        // as its response info.
        assertEquals("ok pos-9 ad-9", fetchAd(app, request));

        List<String> multi = new ArrayList<>();
        new AdLoader(app, null, "pos-9").fetchMultiAd(request, new AdLoader.MultiAdCallback() {
            @Override
            public void onFail(int code, String reason) {
                multi.add("fail " + code);
            }

            @Override
            public void onSuccess(MultiAdResponse genericAd, MultiAdData adData) {
                multi.add("ok " + genericAd.getList().get(0).getTemplateId());
            }
        });
        assertEquals("ok template-pos-9", await(multi));
        // RECEIVED shows that the multi-ad fetch reached the server as requestAdWithEvents for
        // pos-9.
        assertTrue(StandInAdServer.RECEIVED.contains("requestAdWithEvents pos-9"));

        // A service the server filter refuses is neither bound nor called.
        AdModel.getInstance().init(app, null, (context, service) -> !service.equals(SERVICE), new AdParams("app-1", null), code -> { });
        // -1 is BaseServiceClient.CODE_NOT_BOUND, the code call uses when bind() returns false
        // because the filter refuses the component.
        assertEquals("fail -1", fetchAd(app, request));
    }

    @Test
    public void dispatchersAnswerWithTheirCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = StandInAdService.start(app);
        // The arguments are the target class, the method path, the method id and then the
        // parameters; getState answers code 0 with value 0.
        Bundle state = BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "getState", 1);
        assertEquals(0, BundleUtil.getCode(state));
        assertEquals(0, state.getInt(BundleUtil.KEY_VALUE, -1));
        // An unknown method path and id gives 102002, a wrong parameter type for prepare gives
        // 102003 while a String parameter gives 0, and an unknown target gives 102001.
        assertEquals(102002, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "nothing", 99)));
        assertEquals(102003, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "prepare", 3, 5)));
        assertEquals(0, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "prepare", 3, "pos")));
        assertEquals(102001, BundleUtil.getCode(BridgeBinder.call(service, "no.such.Target", "x", 1)));

        // A valid request makes DpModule start an activity whose data is the link; a plain String
        // in its place gives 102003.
        Bundle link = BridgeBinder.call(service, "com.heytap.msp.opos.sv.interapi.dp.DpModule", "executeDeepLink", 0, new DeepLinkRequest("app://open"));
        assertEquals(0, BundleUtil.getCode(link));
        assertEquals("app://open", shadowOf(app).getNextStartedActivity().getData().toString());
        assertEquals(102003, BundleUtil.getCode(BridgeBinder.call(service, "com.heytap.msp.opos.sv.interapi.dp.DpModule", "executeDeepLink", 0, "x")));
    }

    @Test
    public void aFetchTheServiceNeverAnswersTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = StandInAdService.start(app);
        // A proxy whose int methods return 0 and whose other methods return null, so the server
        // never delivers an ad.
        AdServer.FACTORY.set(context -> (AdServer) java.lang.reflect.Proxy.newProxyInstance(AdServer.class.getClassLoader(),
                new Class<?>[]{AdServer.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
        BaseServiceClient.setServiceComponent(SERVICE);
        AdModel.getInstance().init(app, null, null, new AdParams("app-1", null), code -> { });
        List<String> multi = new ArrayList<>();
        new AdLoader(app, null, "pos").fetchMultiAd(new AdRequest("ad", "pos", 2, 1000L, null, null, null, null, null), new AdLoader.MultiAdCallback() {
            @Override
            public void onFail(int code, String reason) {
                multi.add(code + " " + reason);
            }

            @Override
            public void onSuccess(MultiAdResponse genericAd, MultiAdData adData) {
                multi.add("ok");
            }
        });
        // idleFor advances the main looper's clock 100 ms per round, so a delayed timeout posted
        // there runs without real waiting, up to 100 rounds.
        for (int i = 0; i < 100 && multi.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(List.of("-1 load ad timeout"), multi);
    }

    /** A client callback binder: records the method number and argument of each call. */
    private static Binder recorder(String descriptor, List<String> calls) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws a SecurityException if the caller wrote a different
                // token, so a call on the wrong callback fails the test.
                data.enforceInterface(descriptor);
                calls.add((code - IBinder.FIRST_CALL_TRANSACTION) + ":" + data.readInt());
                reply.writeNoException();
                return true;
            }
        };
    }

    @Test
    public void activityDispatchersShowTheAdAndItsPages() {
        Application app = RuntimeEnvironment.getApplication();
        StandInAdService.start(app);
        List<String> shown = new ArrayList<>();
        List<String> closed = new ArrayList<>();
        // The intent names the dispatcher method showAd with id 1 and its arguments; setup runs
        // the lifecycle, which sends show callback 0 once.
        AdShowActivity ad = Robolectric.buildActivity(AdShowActivity.class, ProcessBridgeActivity.intent(app, AdShowActivity.class, "showAd", 1,
                "pos-1", "ad-1", 3, false, new AppExtraInfo("app", null), recorder(AdShowCallbacks.DESCRIPTOR, shown), recorder(AdCloseCallbacks.DESCRIPTOR, closed))).setup().get();
        assertEquals(List.of("0:0"), shown);
        // The first child of the content view is the ad's root; its child 1 sends show callback 1,
        // and child 0 closes the ad.
        ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertEquals(List.of("0:0", "1:0"), shown);
        root.getChildAt(0).performClick();
        // Closing calls close callback 0 and finishes the activity.
        assertEquals(List.of("0:0"), closed);
        assertTrue(ad.isFinishing());
        // An unknown method, or showAd with too few arguments, makes the activity finish at once.
        assertTrue(Robolectric.buildActivity(AdShowActivity.class, ProcessBridgeActivity.intent(app, AdShowActivity.class, "x", 9)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(AdShowActivity.class, ProcessBridgeActivity.intent(app, AdShowActivity.class, "showAd", 1, "only"))
                .setup().get().isFinishing());

        List<String> opened = new ArrayList<>();
        // The privacy page shows the position id from AdDataContext and calls its callback only
        // when it is destroyed, as method 1 with argument 1.
        ActivityController<WebExportActivity> page = Robolectric.buildActivity(WebExportActivity.class, ProcessBridgeActivity.intent(app,
                WebExportActivity.class, "privacy", 6, new AdDataContext("pos-2", "ctx", null), recorder(CallbackStub.DESCRIPTOR, opened))).setup();
        ViewGroup content = page.get().findViewById(android.R.id.content);
        assertEquals("privacy: pos-2", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(List.of(), opened);
        page.destroy();
        assertEquals(List.of("1:1"), opened);
        // A String in place of the AdDataContext makes the page finish at once.
        assertTrue(Robolectric.buildActivity(WebExportActivity.class, ProcessBridgeActivity.intent(app, WebExportActivity.class, "privacy", 3, "bad"))
                .setup().get().isFinishing());
    }
}
