/*
 * Exercises the template presenter, the template container and the template listener wrapper under
 * Robolectric. A RecordingClient subclass of AdListener captures each report the presenter sends,
 * and a reflective AdSource proxy captures each page it opens. Reports and listener events pass
 * through the SDK's serial worker (ThreadTool), so the tests call drainSerialWorker before
 * asserting. Container callbacks instead arrive on the main looper, which the tests idle. The last
 * test fixes the rules the wrapper applies to late, repeated and out-of-order events.
 */
package com.ixtavio.mobad.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.example.main.MainActivity;
import com.ixtavio.mobad.core.AdClickData;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdExposeData;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.RenderCallback;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.core.template.RemoteRenderView;
import com.ixtavio.mobad.core.template.TemplateContainer;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.util.thread.ThreadTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TemplatePresenterTest {

    /** The ad-service client, recording what the presenter sends. */
    static class RecordingClient extends AdListener {
        final List<String> sent = new ArrayList<>();
        AdExposeData expose;
        AdClickData click;
        int[] values;

        RecordingClient(Context context) {
            super(context, null);
        }

        @Override
        public void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo) {
            // The app id comes from the AppExtraInfo that the presenter builds, and the expected
            // "app-1" is the one given to AdParams.
            sent.add("action " + action + " " + posId + " " + contextData + " " + extraInfo.getAppId());
        }

        @Override
        public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType, AppExtraInfo extraInfo) {
            sent.add("detail " + action + " " + detail);
        }

        @Override
        public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo) {
            sent.add("values");
            this.values = values;
        }

        @Override
        public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) {
            sent.add("expose");
            expose = data;
        }

        @Override
        public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) {
            sent.add("click");
            click = data;
        }
    }

    @Test
    public void presenterReportsRenderShowClicksVideoAndComplianceClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        // The view is attached and laid out at 300x150 px so that it has a real size when the
        // presenter builds the expose report.
        activity.addContentView(view, new FrameLayout.LayoutParams(300, 150));
        view.layout(0, 0, 300, 150);
        AdTemplate template = new AdTemplate() {
            @Override
            public int getTemplateType() {
                return 7;
            }

            @Override
            public View getView() {
                return view;
            }
        };
        List<String> opened = new ArrayList<>();
        AdSource source = (AdSource) java.lang.reflect.Proxy.newProxyInstance(AdSource.class.getClassLoader(), new Class<?>[]{AdSource.class},
                (proxy, method, args) -> {
                    opened.add(method.getName() + " " + ((AdDataContext) args[1]).getContextData());
                    return null;
                });
        RecordingClient client = new RecordingClient(activity);
        TemplatePresenter presenter = new TemplatePresenter(activity, client, null, new AdParams("app-1", "x"));
        AdData ad = new AdData("ad-1", "ctx-1", 0, 0, "tpl", 7, 5, 0, 0, false, false);
        // reset binds the ad, the position id "pos-1", slot type 2, the template and the source;
        // the reports that follow carry these values.
        presenter.reset(ad, "pos-1", 2, template, source, 0);

        presenter.onRenderSuccess();
        // A render failure is reported as action 2, with the failure code 13 carried after the
        // colon of the detail "4:13".
        presenter.onRenderFail(13);
        drainSerialWorker();
        // Both reports go through the serial worker, so they appear only after draining, and in
        // call order.
        assertEquals(List.of("action 1 pos-1 ctx-1 app-1", "detail 2 4:13"), client.sent);

        presenter.onShowAd(Collections.emptyMap());
        drainSerialWorker();
        float density = activity.getResources().getDisplayMetrics().density;
        // The expose width is in dp: the 300 px width divided by the density and rounded, so at
        // density 2 it would be 150.
        assertEquals(Math.round(300 / density), client.expose.getWidth());
        assertEquals(7, client.expose.getTemplateType());

        // The click comes 10 ms after the show, the same gap that the invalid-click test uses, so
        // this gap alone does not decide validity.
        SystemClock.sleep(10);
        presenter.onViewClick(view, new int[]{5, 6});
        drainSerialWorker();
        assertTrue(client.click.isValid());
        assertEquals(2, client.click.getClickArea());
        // The touch point is passed through unchanged from onViewClick's argument.
        assertArrayEquals(new int[]{5, 6}, client.click.getTouch());

        // The first value is a progress bucket. 10 of 1000 (1%) gives 0 and 300 of 1000 (30%)
        // gives 25; both fit the percentage rounded down to a multiple of 25.
        presenter.onVideoProgress(10, 1000);
        drainSerialWorker();
        assertArrayEquals(new int[]{0, 10, 1000}, client.values);
        presenter.onVideoProgress(300, 1000);
        drainSerialWorker();
        assertArrayEquals(new int[]{25, 300, 1000}, client.values);
        // Completion reports 100 even at position 990 of 1000; after both calls drain, values
        // holds the second call's data.
        presenter.onVideoComplete(1000, 1000);
        presenter.onVideoComplete(990, 1000);
        drainSerialWorker();
        assertArrayEquals(new int[]{100, 990, 1000}, client.values);

        // The compliance clicks reach the source without the serial worker, so opened is checked
        // without draining; ctx-1 is the context data of the AdData.
        presenter.onAppSafeClick(view, null);
        presenter.onAppPerClick(view, null);
        presenter.onAppDescClick(view, null);
        assertEquals(List.of("onSafeClick ctx-1", "onPermissionClick ctx-1", "onDescClick ctx-1"), opened);
    }

    @Test
    public void clicksOutsideTheValidWindowAreMarkedInvalid() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingClient client = new RecordingClient(activity);
        TemplatePresenter presenter = new TemplatePresenter(activity, client, null, new AdParams("app-1", "x"));
        View view = new View(activity);
        presenter.reset(new AdData("ad-1", "ctx", 0, 0, "tpl", 1, 0, 0, 0, false, false), "pos", 2, new AdTemplate() {
            @Override
            public int getTemplateType() {
                return 1;
            }

            @Override
            public View getView() {
                return view;
            }
        }, null, 0);
        presenter.onShowAd(Map.of());
        SystemClock.sleep(10);
        presenter.onViewClick(view, new int[]{1, 1});
        drainSerialWorker();
        assertFalse(client.click.isValid());
    }

    @Test
    public void containerRendersThroughTheServiceAndOpensPagesItAsksFor() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // calls is written by the threads that run render and destroyTemplate, which the test
        // waits on through a latch and by polling.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        RenderCallback[] callback = new RenderCallback[1];
        CountDownLatch rendered = new CountDownLatch(1);
        // Only render and destroyTemplate are overridden. render keeps the RenderCallback so the
        // test can later drive the service side of the container.
        AdListener client = new AdListener(activity, null) {
            @Override
            public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
                    RenderCallback renderCallback) {
                calls.add("render " + posId + " " + templateId + " " + width);
                callback[0] = renderCallback;
                rendered.countDown();
            }

            @Override
            public void destroyTemplate(String templateId) {
                calls.add("destroy " + templateId);
            }
        };
        List<String> opened = new ArrayList<>();
        AdSource source = (AdSource) java.lang.reflect.Proxy.newProxyInstance(AdSource.class.getClassLoader(), new Class<?>[]{AdSource.class},
                (proxy, method, args) -> {
                    opened.add(method.getName() + " " + ((AdDataContext) args[1]).getPosId());
                    return null;
                });
        List<String> events = new ArrayList<>();
        TemplateContainer container = new TemplateContainer(activity, client, source, new RemoteRenderView.RenderListener() {
            @Override
            public void onClose() {
                // The container maps onSurfaceReady to this onClose, which records "rendered".
                events.add("rendered");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onFeedBack() {
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onShowFail(int code, String msg) {
            }
        });
        // render is started before the container is attached. The loop then idles the main looper
        // and waits up to 100 times 20 ms for the render call to arrive.
        container.render("data", "tpl", new AppExtraInfo("app", null));
        activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 100 && rendered.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rendered.await(20, TimeUnit.MILLISECONDS);
        }
        // The posId is "data" (the first render argument) and the template id is "tpl". The width
        // depends on layout, so only the prefix is compared.
        assertTrue(calls.toString(), calls.get(0).startsWith("render data tpl "));

        callback[0].onSurfaceReady(null, "surface", 320, 640);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("rendered"), events);
        // onShow and onClick are posted to the main looper, so they are seen only after it is
        // idled.
        callback[0].onShow("click-id");
        callback[0].onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("rendered", "show", "click"), events);
        // Both page requests return true and reach the source with the container's AdDataContext,
        // whose posId is "data".
        assertTrue(callback[0].onOpenWebPage(new Bundle()));
        assertTrue(callback[0].onOpenPrivacyPage());
        assertEquals(List.of("openWebPage data", "openPrivacyPage data"), opened);

        // destroyTemplate arrives off the test thread, so the test polls for up to about one
        // second before asserting.
        container.destroy();
        for (int i = 0; i < 100 && !calls.contains("destroy tpl"); i++) {
            Thread.sleep(10);
        }
        assertTrue(calls.toString(), calls.contains("destroy tpl"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for what the SDK's serial worker was given so far (reports, listener events). */
    public static void drainSerialWorker() throws InterruptedException {
        // A countdown queued behind earlier work runs only after that work has run, given one
        // worker that takes tasks in order. The 5-second bound turns a stuck worker into a test
        // failure.
        CountDownLatch done = new CountDownLatch(1);
        ThreadTool.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void listenerWrapperDeliversEachEventOnceAndInOrder() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        TemplateListenerWrapper wrapper = new TemplateListenerWrapper(new RemoteRenderView.RenderListener() {
            @Override
            public void onClose() {
                events.add("rendered");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onFeedBack() {
                events.add("feedback");
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onShowFail(int code, String msg) {
                events.add("fail");
            }
        });
        // This onShow comes before onClose, the render signal, and is missing from the result, so
        // the wrapper drops shows that arrive before rendering.
        wrapper.onShow();
        drainSerialWorker();
        wrapper.onClose();
        drainSerialWorker();
        // The late failure is dropped, while the onShow that follows it is delivered.
        wrapper.onShowFail(1, "late");
        wrapper.onShow();
        drainSerialWorker();
        // A repeated show is dropped, but the click still goes through.
        wrapper.onShow();
        wrapper.onClick();
        drainSerialWorker();
        wrapper.onFinish();
        drainSerialWorker();
        // After onFinish, further clicks and closes are dropped.
        wrapper.onClick();
        wrapper.onClose();
        drainSerialWorker();
        assertEquals(List.of("rendered", "show", "click", "finish"), events);
    }
}
