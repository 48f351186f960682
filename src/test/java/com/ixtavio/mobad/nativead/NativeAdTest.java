/*
 * Exercises the native ad stack. NativeAdLoader reaches the ad service through a bound client.
 * TemplateNativeAd and FeedbackNativeAd render and relay events, and NativeAdPresenter binds click
 * views, video and compliance links. Tests either map SERVICE so Robolectric's bindService
 * connects in-process, or pass a Recorder that captures client reports directly. Results come back
 * through the main looper or a serial worker, so tests idle the looper, poll with short sleeps, or
 * drain the worker before asserting.
 */
package com.ixtavio.mobad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.example.main.MainActivity;
import com.ixtavio.adservice.StandInAdServer;
import com.ixtavio.adservice.StandInAdService;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.RecordingAdListener;
import com.ixtavio.mobad.ad.nativead.RecordingInteractionListener;
import com.ixtavio.mobad.ad.nativead.VideoStateListener;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.core.AdClickData;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdExposeData;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AdRequestBuilder;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.Callback;
import com.ixtavio.mobad.core.FileData;
import com.ixtavio.mobad.core.RenderCallback;
import com.ixtavio.mobad.core.WebExportActivity;
import com.ixtavio.mobad.loader.AdModel;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdStrategy;
import com.ixtavio.mobad.loader.impl.AdSourceImpl;
import com.ixtavio.mobad.nativead.presenter.NativeAdPresenter;
import com.ixtavio.mobad.template.TemplatePresenterTest;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * The component the client binds to; the first test maps it to the service's binder so
     * bindService connects inside the test process.
     */
    private static final ComponentName SERVICE = new ComponentName("com.ixtavio.adservice", "com.ixtavio.adservice.StandInAdService");

    @After
    public void restore() {
        // The component is static on BaseServiceClient, so clearing it keeps later tests from
        // binding to a service they did not set up.
        BaseServiceClient.setServiceComponent(null);
    }

    /** A client that records what it is asked to report, and the render callback of a remote template. */
    private static final class Recorder extends AdListener {
        /**
         * Synchronized because reports are also added from the serial worker, which the tests
         * drain before reading the list.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * Released on the first render request; the remote test waits on it before using
         * renderCallback.
         */
        final CountDownLatch rendered = new CountDownLatch(1);
        /**
         * Kept so the test can drive the remote side's surface, show, click, feedback and close
         * callbacks itself.
         */
        RenderCallback renderCallback;

        Recorder(Activity activity) {
            super(activity, null);
        }

        @Override
        public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
                RenderCallback callback) {
            renderCallback = callback;
            rendered.countDown();
        }

        @Override
        public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType,
                AppExtraInfo extraInfo) {
            calls.add("feedback " + contextData + " " + detail);
        }

        @Override
        public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo) {
            // The first value is used as the progress point and the third as the duration, which
            // gives entries such as "video 25 of 20000".
            calls.add("video " + values[0] + " of " + values[2]);
        }

        @Override
        public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) {
            calls.add("expose " + posId);
        }

        @Override
        public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) {
            calls.add("click " + data.getClickArea());
        }
    }

    private static com.ixtavio.mobad.ad.nativead.AdListener events(List<String> events, List<AdView> loaded) {
        return new RecordingAdListener(events, loaded);
    }

    /**
     * Polls up to 300 rounds of 10 ms, about three seconds, and does not fail by itself; the next
     * assertEquals reveals any shortfall.
     */
    private static void await(List<String> events, int size) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static AdData ad(int creativeType, int templateType) {
        // Only the creative and template types vary between tests; "ctx-1" is the context data
        // that the feedback reports echo.
        return new AdData("ad-1", "ctx-1", creativeType, 0, "tpl", templateType, 0, 20000, 0, false, true);
    }

    @Test
    public void loaderTurnsTheServiceAnswerIntoTemplateAdsAndRelaysTheirEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands the binder from start to any bindService call for SERVICE, and
        // setServiceComponent points the client at that component.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, StandInAdService.start(app));
        BaseServiceClient.setServiceComponent(SERVICE);
        AdModel.getInstance().init(app, null, null, new AdParams("app-1", null), code -> { });
        List<String> events = new ArrayList<>();
        List<AdView> ads = new ArrayList<>();
        List<String> starts = new ArrayList<>();
        // The proxy records the name of every reporter method invoked and returns null for each
        // one; the test expects markLoadStart alone during a load.
        NativeAdLoader loader = new NativeAdLoader(new AdContext(app), events(events, ads), "pos-n", null, null,
                (AdReporter) java.lang.reflect.Proxy.newProxyInstance(AdReporter.class.getClassLoader(), new Class<?>[]{AdReporter.class},
                        (proxy, method, args) -> starts.add(method.getName()) ? null : null),
                new AdParams("app-1", null), new AdStrategy());

        // The single "loaded 1" event, the service having received requestAdWithEvents for pos-n,
        // and state 2 all come from this one load.
        loader.load("ad-n", 5000);
        await(events, 1);
        assertEquals(List.of("loaded 1"), events);
        assertEquals(List.of("markLoadStart"), starts);
        assertTrue(StandInAdServer.RECEIVED.contains("requestAdWithEvents pos-n"));
        assertEquals(2, loader.getState());

        TemplateNativeAd ad = (TemplateNativeAd) ads.get(0);
        ad.render();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        List<String> texts = new ArrayList<>();
        // Collecting every text shows that the rendered template displays the position id and
        // "Open".
        texts(ad.getView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("pos-n", "Open")));
        // A template click followed by a touch report is expected to add click and then close
        // after the rendered event.
        ad.reportTemplateClick(2, new int[]{1, 1, 1, 1});
        ad.reportTouch(ad.getView(), null);
        await(events, 4);
        assertEquals(List.of("loaded 1", "rendered", "click", "close"), events);

        // After destroy, a late onShowAd must add nothing, so the event count stays at 4.
        loader.destroy();
        ad.onShowAd(Collections.emptyMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, events.size());

        // A report sent on the main thread before its client is bound still reaches the service.
        new TemplateNativeAd(new AdContext(app), "pos-main", ad(0, 1), new AdParams("app-1", null), new Callback(new AdListener(app, null)), null,
                events(new ArrayList<>(), new ArrayList<>()), null).render();
        // Polls up to 300 rounds until the service logs the report; on failure the assertion
        // message prints everything it received.
        for (int i = 0; i < 300 && !StandInAdServer.RECEIVED.contains("reportAction pos-main 1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(StandInAdServer.RECEIVED.toString(), StandInAdServer.RECEIVED.contains("reportAction pos-main 1"));
    }

    /**
     * Depth-first, so texts are collected in child order.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof android.widget.TextView) {
            into.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void templateFeedbackBlocksOrClosesAndUnknownTemplatesRenderNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Recorder client = new Recorder(activity);
        List<String> events = new ArrayList<>();
        TemplateNativeAd ad = new TemplateNativeAd(new AdContext(activity), "pos-t", ad(0, 1), new AdParams("app-1", null), new Callback(client),
                null, events(events, new ArrayList<>()), null);
        ad.render();
        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();

        // The first long press opens the feedback popup. Its second item keeps the ad open, and by
        // then the events list holds three rendered entries and no close.
        ad.onViewLongPress(ad.getView(), null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        assertEquals(List.of("rendered", "rendered", "rendered"), events);
        ad.onViewLongPress(ad.getView(), null);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback reports go through the serial worker, so client.calls is read only after
        // draining it.
        TemplatePresenterTest.drainSerialWorker();
        assertEquals(List.of("feedback ctx-1 2", "feedback ctx-1 1"), client.calls);
        assertTrue(events.contains("close"));
        int seen = events.size();
        // Destroying twice must not throw, and render after destroy must not add events.
        ad.destroy();
        ad.destroy();
        ad.render();
        assertEquals(seen, events.size());

        List<String> none = new ArrayList<>();
        // Template type 99 is not one the ad knows: render leaves getView null and reports
        // nothing, even with null params.
        TemplateNativeAd unknown = new TemplateNativeAd(new AdContext(activity), "pos-u", ad(0, 99), null, new Callback(client), null,
                events(none, new ArrayList<>()), null);
        unknown.render();
        assertEquals(null, unknown.getView());
        assertEquals(List.of(), none);
    }

    @Test
    public void remoteAdMapsTheServiceEventsAndClosesOnFeedback() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Recorder client = new Recorder(activity);
        List<String> events = new ArrayList<>();
        // "remote-info" is the context data that the later feedback reports carry, and 300 by 200
        // matches the surface size reported below.
        AdResponse response = new AdResponse("pos-r", 0, "", 0, 0, 0L, "c", "remote-info", 300, 200);
        FeedbackNativeAd ad = new FeedbackNativeAd(activity, "pos-r", response, new AdParams("app-1", null), new Callback(client), null,
                events(events, new ArrayList<>()));
        ad.render();
        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        // Waits up to 100 rounds of 20 ms for Recorder.render to receive the remote callback,
        // idling the looper each round.
        for (int i = 0; i < 100 && client.rendered.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            client.rendered.await(20, TimeUnit.MILLISECONDS);
        }
        RenderCallback remote = client.renderCallback;
        // Each remote callback maps to one listener event (surface ready to rendered, onShow to
        // show, onClick to click), and each is awaited because the mapping runs through the
        // looper.
        remote.onSurfaceReady(null, "surface", 300, 200);
        await(events, 1);
        remote.onShow("click-id");
        await(events, 2);
        remote.onClick();
        await(events, 3);
        assertEquals(List.of("rendered", "show", "click"), events);
        assertEquals(300, ad.getWidth());

        // Here the popup's second item sends two reports, details 2 and -1. The close event comes
        // from the later onClose, not from feedback.
        remote.onFeedBack();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        TemplatePresenterTest.drainSerialWorker();
        assertEquals(List.of("feedback remote-info 2", "feedback remote-info -1"), client.calls);
        remote.onClose();
        await(events, 4);
        assertEquals(List.of("rendered", "show", "click", "close"), events);
    }

    /**
     * Installs a recording interaction listener on the presenter and returns the list it fills.
     */
    private static List<String> interactions(NativeAdPresenter presenter) {
        List<String> seen = new ArrayList<>();
        presenter.setInteractionListener(new RecordingInteractionListener(seen));
        return seen;
    }

    @Test
    public void boundAdCountsOneExposureAndClicksOnlyAfterIt() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Recorder client = new Recorder(activity);
        NativeAdPresenter presenter = new NativeAdPresenter(new AdContext(activity), "pos-p", ad(0, 1), new AdParams("app-1", null), client, null, null);
        List<String> seen = interactions(presenter);
        FrameLayout container = new FrameLayout(activity);
        View body = new View(activity);
        View button = new View(activity);
        container.addView(body, 100, 100);
        container.addView(button, 100, 50);
        presenter.bindView(activity, container, null, List.of(body), List.of(button));
        // The container is not yet attached, so this click yields only "error 10202" and no show
        // or click.
        body.performClick();
        assertEquals(List.of("error 10202"), seen);

        activity.addContentView(container, new FrameLayout.LayoutParams(-1, 300));
        // Idling 100 ms of looper time lets the visibility check run, so exposure is counted
        // before the clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        button.performClick();
        // The body click reaches the client as "click 0" but adds no listener event, while the
        // button click produces "click 1" on both.
        body.performClick();
        assertEquals(List.of("error 10202", "show", "click 1"), seen);
        TemplatePresenterTest.drainSerialWorker();
        assertEquals(List.of("expose pos-p", "click 1", "click 0"), client.calls);
    }

    @Test
    public void videoPlaysWhenVisibleAndReportsItsQuartiles() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = "http://localhost/ad.mp4";
        // ShadowMediaPlayer gets a 20000 ms duration and no preparation delay for this URL, so
        // playback can finish in looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Recorder client = new Recorder(activity);
        AdData video = ad(13, 1).withMedia(new FileData(url), List.of(new FileData("http://localhost/cover.png")), null);
        NativeAdPresenter presenter = new NativeAdPresenter(new AdContext(activity), "pos-v", video, new AdParams("app-1", null), client, null, null);
        List<String> seen = new ArrayList<>();
        VideoStateListener listener = new VideoStateListener() {
            @Override
            public void onVideoPlayStart() {
                seen.add("start");
            }

            @Override
            public void onVideoPlayComplete() {
                seen.add("complete");
            }

            @Override
            public void onVideoPlayError(int code, String msg) {
                seen.add("error " + code);
            }
        };
        FrameLayout container = new FrameLayout(activity);
        FrameLayout media = new FrameLayout(activity);
        container.addView(media, -1, 200);
        presenter.bindView(activity, container, null, null, null);
        // A null media view is refused with "error 10210" through the video listener.
        presenter.bindMediaView(activity, null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 10210"), seen);
        seen.clear();

        presenter.bindMediaView(activity, media, listener);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, 300));
        // 21 seconds of looper time cover the 20-second clip, so both start and complete fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(List.of("start", "complete"), seen);
        TemplatePresenterTest.drainSerialWorker();
        // Only video entries are compared, since the client also logs expose and click; the
        // quartiles are 0, 25, 50, 75 and 100 against a duration of 20000.
        assertEquals(List.of("video 0 of 20000", "video 25 of 20000", "video 50 of 20000", "video 75 of 20000", "video 100 of 20000"),
                client.calls.stream().filter(c -> c.startsWith("video")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void complianceLinksOpenTheServicePagesAndTellWhenTheyClose() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity throws for activities the manifest does not
        // resolve, so the launched page must be declared.
        shadowOf(app).checkActivities(true);
        StandInAdService.start(app);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdData data = ad(0, 1).withMedia(null, null, new ComplianceInfo("http://localhost/p", "http://localhost/perm", null));
        NativeAdPresenter presenter = new NativeAdPresenter(new AdContext(activity), "pos-c", data, new AdParams("app-1", null), new Recorder(activity),
                new AdSourceImpl(new AdRequestBuilder(activity, null), new AdStrategy()), null);
        List<String> seen = new ArrayList<>();
        ComplianceBinder.ComplianceViewList privacyLinks = new ComplianceBinder.ComplianceViewList() {
            @Override
            public void onClick(View view) {
                seen.add("click");
            }

            @Override
            public void onClose() {
                seen.add("close");
            }
        };
        View privacy = new View(activity);
        // The same listener serves the privacy and permission views, so its events cannot tell the
        // two lists apart.
        presenter.bindComplianceView(activity, List.of(privacy), privacyLinks, List.of(new View(activity)), privacyLinks);
        privacy.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebExportActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(6, page.getIntExtra(ProcessBridgeActivity.EXTRA_METHOD_ID, -1));

        // Destroying the launched page is what brings the close event, once the looper idles.
        Robolectric.buildActivity(WebExportActivity.class, page).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("click", "close"), seen);
    }
}
