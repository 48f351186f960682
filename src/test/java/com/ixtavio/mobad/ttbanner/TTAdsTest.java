/*
 * Robolectric tests drive the banner, reward video and splash ads through load, show, click and
 * close, and check both the listener callbacks and the lines the RecordingReporter keeps. Each
 * test records callbacks as short strings in a CopyOnWriteArrayList, since loads and image work
 * finish on a pool thread, then pumps the main looper with await until enough entries arrive. The
 * SDK-initialized flag and the eCPM set through TTAdNative.setEcpm are static, so start sets the
 * flag and restore clears both, so that no test inherits another's state.
 */
package com.ixtavio.mobad.ttbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.main.MainActivity;
import com.ixtavio.cmn.an.transactivity.api.TransActivity;
import com.ixtavio.mobad.ad.banner.AdData2;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.ad.privacy.PrivacyController;
import com.ixtavio.mobad.ad.report.RecordingReporter;
import com.ixtavio.mobad.ad.reward.RecordingRewardListener;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.common.ImageLoader;
import com.ixtavio.mobad.common.config.TemplateConfig;
import com.ixtavio.mobad.template.banner.BannerTemplate;
import com.ixtavio.mobad.ttbanner.sdk.TtSdkState;
import com.ixtavio.mobad.ttbanner.slot.AdSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TTAdsTest {
    /**
     * Built fresh by start for every test; every ad is created against it except the second reward
     * ad, which gets the Application.
     */
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loads only succeed with this flag set; the express banner test clears it partway to see
        // the not-started failure.
        TtSdkState.setInitialized(true);
    }

    @After
    public void restore() {
        TtSdkState.setInitialized(false);
        // Resetting to 0 matters because later tests read the price back from reports, such as
        // "loaded r1 Y0", and the floor checks compare against it.
        TTAdNative.setEcpm(0);
    }

    /** Runs the main looper until the list has {@code size} entries (the image loader and splash loads run on the pool). */
    private static void await(List<String> events, int size) throws InterruptedException {
        // At most 300 rounds, each 20 ms of looper time plus 5 ms of real sleep, so about 1.5 s of
        // wall time; on timeout it returns quietly and the caller's assertEquals reports the
        // missing events.
        for (int i = 0; i < 300 && events.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // idleFor only advances the main looper's clock, so the real sleep gives the pool
            // thread time to post its result.
            Thread.sleep(5);
        }
    }

    /**
     * Failures keep their code, so whole event sequences can be compared with one assertEquals.
     */
    private static AdData2 banner(List<String> events) {
        return new AdData2() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    /**
     * Every banner here shares the position and code ids and the false flag; with params of 410 by
     * 140 dp the ad renders in a template, and with null params it renders as the card the express
     * test walks.
     */
    private TTBannerAd bannerAd(BannerParams params, List<String> events, RecordingReporter reporter) {
        return new TTBannerAd(activity, "pos-b", "code-b", new AdSlot(activity), false, params, banner(events), new PrivacyController(),
                new TemplateConfig(), new ImageLoader(activity), reporter);
    }

    @Test
    public void bannerOfTheBigSizeRendersTheFeedAdInItsTemplate() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        RecordingReporter reporter = new RecordingReporter();
        BannerParams params = new BannerParams();
        params.widthInDp = 410;
        params.heightInDp = 140;
        TTBannerAd ad = bannerAd(params, events, reporter);
        // The host has the banner on screen before the ad loads: the exposure comes with the load.
        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        ad.loadAd("r1");
        await(events, 2);
        // Only two events: loaded and show arrive together because the view was attached before
        // loadAd.
        assertEquals(List.of("loaded", "show"), events);

        // Drains pending main-thread work so the template views exist before the tree is walked.
        shadowOf(Looper.getMainLooper()).idle();
        // Ad view, then its container, then the LinearLayout template; child 3 of the template is
        // a bar whose child 2 closes the ad.
        ViewGroup container = (ViewGroup) ((ViewGroup) ad.getView()).getChildAt(0);
        LinearLayout template = (LinearLayout) container.getChildAt(0);
        template.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = (ViewGroup) template.getChildAt(3);
        bar.getChildAt(2).performClick();
        await(events, 4);
        assertEquals(List.of("loaded", "show", "click", "close"), events);
        // The banner load logs "request 2" where the splash logs "request 1", and each exposure
        // and click is logged with true.
        assertEquals(List.of("start", "request 2", "loaded r1 Y0", "expose true", "click true", "close"), reporter.reports);
    }

    @Test
    public void templateWithoutItsImagesFailsToRender() {
        List<String> events = new CopyOnWriteArrayList<>();
        // A 600 by 360 group-image template with a null fourth argument; the test never attaches
        // or loads it.
        BannerTemplate template = (BannerTemplate) BannerTemplate.createGroupImage(activity, new com.ixtavio.mobad.template.params.TemplateSize(600, 360),
                2046, null, false);
        template.setListener(new com.ixtavio.mobad.template.AdTemplate.AdMaterial() {
            @Override
            public void onRenderFailed(int code) {
                events.add("failed " + code);
            }
        });
        // The single image points at a path that does not exist, and the failure is asserted right
        // after bindData with no looper pumping, so it is reported synchronously.
        template.bindData(new com.ixtavio.mobad.template.data.TemplateData().addImage("/nowhere.png", ""));
        assertEquals(List.of("failed " + BannerTemplate.ERROR_NO_DATA), events);
    }

    @Test
    public void expressBannerIsPricedByItsNewAdAndNeedsTheSdk() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        RecordingReporter reporter = new RecordingReporter();
        reporter.floor = 50;
        // eCPM 60 is above the floor of 50, so the load passes; the reported price is the floor,
        // 50, not the eCPM.
        TTAdNative.setEcpm(60);
        TTBannerAd ad = bannerAd(null, events, reporter);
        ad.loadAd("r2");
        await(events, 1);
        // No show yet, because the view is attached only afterwards; show comes once it is on
        // screen.
        assertEquals(List.of("loaded"), events);
        assertTrue(reporter.reports.toString(), reporter.reports.contains("loaded r2 Y50"));

        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        // Ad view, child 0, then child 0 again gives the card; its child 0 takes the click and
        // child 1 closes the ad.
        ViewGroup card = (ViewGroup) ((ViewGroup) ((ViewGroup) ad.getView()).getChildAt(0)).getChildAt(0);
        card.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.getChildAt(1).performClick();
        await(events, 4);
        assertEquals(List.of("loaded", "show", "click", "close"), events);

        // With the SDK not initialized the listener sees -1 while the reporter logs -20001 for the
        // same failure.
        TtSdkState.setInitialized(false);
        List<String> failed = new CopyOnWriteArrayList<>();
        RecordingReporter notStarted = new RecordingReporter();
        bannerAd(null, failed, notStarted).loadAd("r3");
        await(failed, 1);
        assertEquals(List.of("failed -1"), failed);
        assertTrue(notStarted.reports.contains("fail r3 -20001"));
    }

    private static RewardAdListener reward(List<String> events) {
        return new RecordingRewardListener(events);
    }

    @Test
    public void rewardVideoShowsOverTheActivityOrItsOwnAndRefusesAnAdBelowTheFloor() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        RecordingReporter reporter = new RecordingReporter();
        // The ad is given the Activity and true, so the show goes into a dialog over it.
        TTRewardVideoAdImpl ad = new TTRewardVideoAdImpl(activity, "pos-r", "code-r", true, 0, new AdSlot(activity), reward(events), reporter);
        ad.doLoad("x1");
        await(events, 1);
        assertTrue(ad.isReady());
        assertTrue(ad.doShow2(true));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        LinearLayout card = (LinearLayout) content.getChildAt(0);
        card.getChildAt(0).performClick();
        card.getChildAt(1).performClick();
        await(events, 7);
        // complete and reward are recorded before the click, so they come with the show and not
        // from the user's taps.
        assertEquals(List.of("ready", "show", "complete", "reward", "click", "video close", "close"), events);
        assertTrue(reporter.reports.containsAll(List.of("show x1", "expose true", "reward", "click true", "close")));

        Application app = RuntimeEnvironment.getApplication();
        List<String> own = new CopyOnWriteArrayList<>();
        // Given only the Application and false, the ad shows through a TransActivity instead of a
        // dialog.
        TTRewardVideoAdImpl withoutActivity = new TTRewardVideoAdImpl(app, "pos-r", "code-r", false, 0, new AdSlot(app), reward(own), reporter);
        withoutActivity.doLoad("x2");
        await(own, 1);
        assertTrue(withoutActivity.doShow2(false));
        // Robolectric records started intents without launching them, so the test builds
        // TransActivity from the intent to let the show go ahead.
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), trampoline.getComponent().getClassName());
        Robolectric.buildActivity(TransActivity.class, trampoline).setup();
        await(own, 4);
        // Nothing is clicked here, so the list ends at reward.
        assertEquals(List.of("ready", "show", "complete", "reward"), own);

        // The eCPM stays at 0 in this test, below the floor of 10, so this load must fail.
        reporter.floor = 10;
        List<String> low = new CopyOnWriteArrayList<>();
        TTRewardVideoAdImpl below = new TTRewardVideoAdImpl(activity, "pos-r", "code-r", true, 0, new AdSlot(activity), reward(low), reporter);
        below.doLoad("x3");
        await(low, 1);
        // The extra idle lets any later callback land, so the assertion proves the failure is the
        // only event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed -1"), low);
        // A refused load leaves nothing to show, so doShow2 returns false.
        assertFalse(below.doShow2(true));
    }

    /**
     * The ad goes in a one-slot array because the listener must be built before the ad exists; the
     * test fills the slot after construction.
     */
    private static SplashListener splash(List<String> events, TTSplashAd[] ad) {
        return new SplashListener() {
            @Override
            public void onAdLoaded() {
                // What a listener that shows the splash at once finds in it.
                events.add("loaded " + ((ViewGroup) ad[0].getView()).getChildCount());
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onAdShow(String extra) {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    @Test
    public void splashRendersWithItsLogoClosesAfterAClickAndFailsBelowTheFloor() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        RecordingReporter reporter = new RecordingReporter();
        TTSplashAd[] loaded = new TTSplashAd[1];
        // Null here is the same argument position the second splash ad also leaves null.
        TTSplashAd ad = new TTSplashAd(activity, "app-s", "code-s", true, null, new AdSlot(activity), splash(events, loaded), reporter);
        loaded[0] = ad;
        ad.doLoad("q1");
        await(events, 1);
        assertEquals(List.of("loaded 2"), events);
        RelativeLayout view = (RelativeLayout) ad.getView();
        assertEquals(2, view.getChildCount());
        // The second child carries a background, which is the logo the test name refers to.
        assertTrue(view.getChildAt(1).getBackground() != null);

        activity.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        // The close follows the click after a delay, which 600 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("loaded 2", "show", "click", "close"), events);
        assertEquals(List.of("start", "request 1", "loaded q1 Y0", "expose true", "click true", "close"), reporter.reports);

        // A floor of 5 against the eCPM of 0 fails the load, and clearing the reports leaves only
        // this load's lines.
        reporter.floor = 5;
        List<String> low = new CopyOnWriteArrayList<>();
        reporter.reports.clear();
        new TTSplashAd(activity, "app-s", "code-s", true, null, new AdSlot(activity), splash(low, new TTSplashAd[1]), reporter).doLoad("q2");
        await(low, 1);
        assertEquals(List.of("failed -1"), low);
        // The loaded line shows N5 where a passing load shows Y0, and no expose follows the
        // failure.
        assertEquals(List.of("start", "request 1", "loaded q2 N5"), reporter.reports);
    }
}
