/*
 * Receives the splash SDK's load and render results for one SplashLoadTask and turns them into
 * reports and listener notifications on the task's TTSplashAd. Both failure callbacks go through
 * TTSplashAd.handleLoadFail. Load success only checks for a null ad. Render success runs the full
 * acceptance chain: state check, null ad, null view, the vip gate and the price threshold, then it
 * stores and binds the ad, attaches its view and notifies success. Durations are measured from
 * startTime, which the task takes just before calling the loader.
 */
package com.ixtavio.mobad.ttbanner;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ttbanner.event.EventParams;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves one load request; task supplies the TTSplashAd and the requestId used in
 * every report sent from here.
 */
class SplashLoadCallback implements TTAdNative.CSJSplashAdListener {

    final SplashLoadTask task;
    /**
     * elapsedRealtime value taken by the task right before loadSplashAd, so each reported duration
     * covers only the time since that call.
     */
    final long startTime;

    public SplashLoadCallback(SplashLoadTask task, long startTime) {
        this.task = task;
        this.startTime = startTime;
    }


    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // Load errors and render errors share one path; onLoadFail handles the case where the SDK
        // passes a null error.
        TTSplashAd.handleLoadFail(task.splashAd, csjAdError, task.requestId, startTime);
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        Logger.debug("TTSplashAd", "TTSplashAd onSplashLoadSuccess");
        // When the ad's state is 5 the result is dropped after logging, with no report and no
        // notification.
        if (task.splashAd.getState() == 5) {
            Logger.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
            return;
        }
        // A non-null ad is not stored here; storing waits for onSplashRenderSuccess, which
        // receives the ad again.
        if (csjSplashAd == null) {
            TTSplashAd.getReporter(task.splashAd).reportLoadFail(TTSplashAd.getCodeId(task.splashAd), task.requestId, 10004,
                (SystemClock.elapsedRealtime() - startTime));
            TTSplashAd.reportNullAd(task.splashAd, 10004, "tt Splash ad load null");
            Logger.info("TTSplashAd", "TTSplashAd csjSplashAd load null");
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        TTSplashAd.handleLoadFail(task.splashAd, csjAdError, task.requestId, startTime);
    }


    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        Logger.debug("TTSplashAd", "TTSplashAd onSplashRenderSuccess");
        if (task.splashAd.getState() == 5) {
            Logger.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
            return;
        }
        // Each rejection below reports the load failure with the elapsed time, notifies the
        // listener, then returns, so at most one outcome is sent per render.
        if (csjSplashAd == null) {
            TTSplashAd.getReporter(task.splashAd).reportLoadFail(TTSplashAd.getCodeId(task.splashAd), task.requestId, 10004,
                (SystemClock.elapsedRealtime() - startTime));
            TTSplashAd.reportRenderNull(task.splashAd, 10004, "tt Splash ad load null");
            Logger.info("TTSplashAd", "TTSplashAd csjSplashAd load null");
            return;
        }
        View splashView = csjSplashAd.getSplashView();
        if (splashView == null) {
            TTSplashAd.getReporter(task.splashAd).reportLoadFail(TTSplashAd.getCodeId(task.splashAd), task.requestId, 10004, (SystemClock.elapsedRealtime() - startTime));
            TTSplashAd.reportSplashViewEmpty(task.splashAd, 10004, "TTSplashAd splashView is empty");
            Logger.info("TTSplashAd", "TTSplashAd splashView load null");
            return;
        }
        // vip 拦截
        if (TTSplashAd.getReporter(task.splashAd).isVipEnabled(1)) {
            // When the reporter's isVipEnabled(1) is true, the failure is reported with code -1,
            // an event_vip_exercise event is sent, and the listener gets the message AdErrors
            // gives for -1.
            TTSplashAd.getReporter(task.splashAd).reportLoadFail(TTSplashAd.getCodeId(task.splashAd), task.requestId,
                -1, (SystemClock.elapsedRealtime() - startTime));
            TTSplashAd.getReporter(task.splashAd).reportEvent("event_vip_exercise",
                EventParams.create(TTSplashAd.getCodeId(task.splashAd)));
            TTSplashAd.reportVipEnabled(task.splashAd, -1, AdErrors.getMessage(-1));
            Logger.info("TTSplashAd", "vip is enable");
            return;
        }

        // A threshold of zero or less disables the check. With threshold 500 and price 300 the ad
        // is rejected and tagged N500; with price 600 it is kept and tagged Y500, and with
        // threshold 0 it is kept and tagged Y0.
        long reqThreshold = TTSplashAd.getReporter(task.splashAd).getPriceThreshold(TTSplashAd.getCodeId(task.splashAd), TTSplashAd.getCodeIdFromAppId(task.splashAd));
        Map<String, String> extraInfo = new HashMap<>();
        if (reqThreshold > 0 && reqThreshold > CsjAdHelper.getPrice(csjSplashAd)) {
            // 上报价格没有达到阈值
            extraInfo.put("isBiddingSucWithThreshold", "N" + reqThreshold);
            // Below threshold, the success is reported tagged "N"+threshold, and the listener is
            // told the load failed.
            TTSplashAd.getReporter(task.splashAd).reportLoadSuccess(TTSplashAd.getCodeId(task.splashAd), task.requestId, (SystemClock.elapsedRealtime() - startTime), CsjAdHelper.getPrice(csjSplashAd), extraInfo);
            TTSplashAd.reportVipEnabled(task.splashAd, -1, AdErrors.getMessage(-1));
            Logger.debug("TTSplashAd", "price", CsjAdHelper.getPrice(csjSplashAd), "is lower than threshold", reqThreshold);
            return;
        }
        // Stored before binding so getBidPrice, onBidWin and onBidFailed act on this ad.
        TTSplashAd.setCsjSplashAd(task.splashAd, csjSplashAd);
        // 重置点击状态
        TTSplashAd.setClicked(task.splashAd, false);
        // Resetting both flags means the first show and first click of this ad are passed to the
        // reporter as first ones.
        TTSplashAd.setShown(task.splashAd, false);
        extraInfo.put("isBiddingSucWithThreshold", "Y" + reqThreshold);
        TTSplashAd.getReporter(task.splashAd).reportLoadSuccess(TTSplashAd.getCodeId(task.splashAd), task.requestId, (SystemClock.elapsedRealtime() - startTime), CsjAdHelper.getPrice(csjSplashAd), extraInfo);
        TTSplashAd.handleBindAdListener(task.splashAd, csjSplashAd, task.requestId);
        // The view is attached after the listener is bound, so show callbacks find the container
        // filled; load success is notified last, once the ad is stored and bound.
        TTSplashAd.addSplashViewStatic(task.splashAd, splashView);
        TTSplashAd.runLoadFlow(task.splashAd);
    }


}
