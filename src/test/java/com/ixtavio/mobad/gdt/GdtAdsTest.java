/*
 * Drives the Gdt ad wrappers (self-rendered native, template native, interstitial and reward
 * video) under Robolectric, and checks listener events, reporter strings and bidding
 * notifications. Each test loads with a request id, idles the main looper so queued callbacks run,
 * then clicks child views to trigger show, click and close. RecordingReporter's floor and vip
 * fields steer later loads into the failure paths. GDTAdSdk keeps a static ecpm that other tests
 * would see, so it is reset after each test.
 */
package com.ixtavio.mobad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.main.MainActivity;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.nativead.RecordingAdListener;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.RecordingInteractionListener;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.privacy.PrivacyInfo;
import com.ixtavio.mobad.ad.report.RecordingReporter;
import com.ixtavio.mobad.ad.reward.RecordingRewardListener;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {

    @After
    public void restore() {
        // The ecpm set by the interstitial test is static and would otherwise affect loads in
        // whichever test runs next.
        GDTAdSdk.setEcpm(0);
    }

    /**
     * The tests call this after every load, attach or show, so that callbacks queued on the main
     * looper have run before events are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selfRenderedAdLoadsAndCountsOneExposureAndOneClickPerArea() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingReporter reporter = new RecordingReporter();
        List<String> events = new ArrayList<>();
        List<ComplianceBinder> ads = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdSuccess(List<ComplianceBinder> list) {
                ads.addAll(list);
                events.add("loaded " + list.size());
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }
        };
        GdtNativeAd nativeAd = new GdtNativeAd(activity, "app", "pos-n", "slot-n", 0, 0, null, listener, new PrivacyInfo(), reporter);
        // load returns true once the request starts; the reporter then records start, the request
        // entry and a loaded entry with the request id, here Y0 for the first load.
        assertTrue(nativeAd.load("s1"));
        idle();
        assertEquals(List.of("loaded 1"), events);
        assertEquals(List.of("start", "request 4", "loaded s1 Y0"), reporter.reports);

        ComplianceBinder ad = ads.get(0);
        assertEquals("slot-n", ad.getTitle());
        assertEquals(6, ad.getCreativeType());
        ad.setInteractionListener(new RecordingInteractionListener(events));
        NativeAdContainer container = new NativeAdContainer(activity);
        View outer = new View(activity);
        View creative = new View(activity);
        container.addView(outer);
        container.addView(creative);
        List<View> creatives = new ArrayList<>(List.of(creative));
        // outer goes in as a click view and creative in the creatives list. Of the three clicks
        // (creative, outer, creative), only two produce events, "click 1" and "click 2", so a
        // second click in the same area is not counted again.
        ad.bindToView(activity, container, null, List.of(outer), creatives);
        // The "show" event is only expected after the container is attached with a height of 300
        // and the looper has idled, and it comes before any click.
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, 300));
        idle();
        creative.performClick();
        outer.performClick();
        creative.performClick();
        assertEquals(List.of("loaded 1", "show", "click 1", "click 2"), events);
        ad.destroy();
        // After destroy the caller's creatives list still holds creative, so the ad must leave the
        // list it was given unchanged.
        assertEquals(List.of(creative), creatives);
        reporter.reports.clear();

        // With floor 100 the reporter still logs "loaded s2 N100", yet the listener receives
        // "failed -1"; the first of the two failures below comes from this load.
        reporter.floor = 100;
        nativeAd.load("s2");
        idle();
        assertEquals(List.of("start", "request 4", "loaded s2 N100"), reporter.reports);
        // Setting vip makes the next load fail with -1 and also logs event_vip_exercise with the
        // position id.
        reporter.vip = true;
        nativeAd.load("s3");
        idle();
        assertTrue(reporter.reports.contains("fail s3 -1"));
        assertTrue(reporter.reports.contains("event_vip_exercise pos-n"));
        assertEquals(List.of("loaded 1", "show", "click 1", "click 2", "failed -1", "failed -1"), events);

        // An empty slot id still lets load run, and the listener receives "failed 10001"; an empty
        // position id makes load return false at once.
        GdtNativeAd empty = new GdtNativeAd(activity, "app", "pos-e", "", 0, 0, null, listener, new PrivacyInfo(), new RecordingReporter());
        empty.load("s4");
        idle();
        assertEquals("failed 10001", events.get(events.size() - 1));
        assertFalse(new GdtNativeAd(activity, "app", "", "slot", 0, 0, null, listener, new PrivacyInfo(), reporter).load("s5"));
    }

    @Test
    public void templateAdRendersAndReportsWithTheCurrentRequestAfterAReload() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingReporter reporter = new RecordingReporter();
        List<String> events = new ArrayList<>();
        List<AdView> views = new ArrayList<>();
        GdtNativeTemplateAd templateAd = new GdtNativeTemplateAd(activity, null, "scene", "pos-t", "slot-t", new RecordingAdListener(events, views), reporter);
        assertTrue(templateAd.loadAd("r1"));
        idle();
        AdView ad = views.get(0);
        // render comes before attaching; once attached, child 0 of the express view triggers click
        // and child 1 triggers close, and each is also reported as expose, click and close.
        ad.render();
        activity.addContentView(ad.getView(), new FrameLayout.LayoutParams(-1, -2));
        idle();
        ViewGroup express = (ViewGroup) ((ViewGroup) ad.getView()).getChildAt(0);
        express.getChildAt(0).performClick();
        express.getChildAt(1).performClick();
        assertEquals(List.of("loaded 1", "show", "rendered", "click", "close"), events);
        assertEquals(List.of("start", "request 4", "loaded r1 Y0", "expose true", "click true", "close"), reporter.reports);

        // As with the self-rendered ad, floor 50 still logs "loaded r2 N50" while the listener's
        // last event is "failed -1".
        reporter.floor = 50;
        templateAd.loadAd("r2");
        idle();
        assertTrue(reporter.reports.toString(), reporter.reports.contains("loaded r2 N50"));
        assertEquals("failed -1", events.get(events.size() - 1));

        // An empty slot id again ends in "failed 10001", delivered to the shared events list.
        new GdtNativeTemplateAd(activity, null, "scene", "pos-e", "", new RecordingAdListener(events, views), reporter).loadAd("r3");
        idle();
        assertEquals("failed 10001", events.get(events.size() - 1));
    }

    @Test
    public void interstitialShowsOverTheActivityAndTellsTheBiddingItsResult() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingReporter reporter = new RecordingReporter();
        List<String> events = new ArrayList<>();
        // The number 3 passed here reappears as "request 3" in the reporter, where the native ads
        // log "request 4".
        GdtInterstitialAd ad = new GdtInterstitialAd(activity, "src", "pos-i", "slot-i", 3, new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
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

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }
        }, reporter, null);
        // The ecpm set on GDTAdSdk before the load is what getEcpm returns afterwards: 30.
        GDTAdSdk.setEcpm(30);
        ad.load("q1");
        idle();
        assertEquals(30, ad.getEcpm());
        // show returns true and opens a dialog; in its content card, child 0 produces click and
        // child 1 produces close.
        assertTrue(ad.show(activity));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup card = (ViewGroup) content.getChildAt(0);
        card.getChildAt(0).performClick();
        card.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("ready", "show", "click", "close"), events);
        assertEquals(List.of("start", "request 3", "loaded q1 Y0", "show q1", "expose true", "click true", "close"), reporter.reports);

        // The assertion fixes the exact loss and win records that GDTAdSdk.bids returns for
        // slot-i, in call order; the win price of 40 does not appear in the recorded win.
        ad.notifyBiddingLoss(3, "other", 0);
        ad.notifyBiddingWin(40);
        assertEquals(List.of("loss {adnId=3, lossReason=2, winPrice=0}", "win {expectCostPrice=0, highestLossPrice=0}"),
                GDTAdSdk.bids("slot-i"));
    }

    @Test
    public void rewardVideoRewardsOnShowAndRespectsTheFloor() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingReporter reporter = new RecordingReporter();
        List<String> events = new ArrayList<>();
        RewardAdListener listener = new RecordingRewardListener(events);
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, "app", "pos-r", "slot-r", 1, listener, reporter);
        ad.loadAd("w1");
        idle();
        assertTrue(ad.isReady());
        // A single click on child 1 of the dialog card yields complete, reward, video close and
        // close in that order, so the reward is granted without waiting for playback.
        ad.showAd(true);
        idle();
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(List.of("ready", "show", "complete", "reward", "video close", "close"), events);
        assertTrue(reporter.reports.containsAll(List.of("show w1", "expose true", "reward", "close")));

        reporter.floor = 10;
        // A fresh instance is used so that isReady reflects only the load made under floor 10,
        // which ends in "failed -1".
        GdtRewardVideoAd low = new GdtRewardVideoAd(activity, "app", "pos-r", "slot-r", 1, listener, reporter);
        low.loadAd("w2");
        idle();
        assertFalse(low.isReady());
        assertEquals("failed -1", events.get(events.size() - 1));
    }
}
