/*
 * Wraps an SDK unified interstitial ad so it follows the base interstitial contract. The
 * constructor builds a GdtInterstitialLoader with an anonymous callback listener, but only when
 * AdDisplayManager.dialogRef(codeId) allows it. doLoad records requestId and startTime, resets
 * price and starts either a bidding or a plain load. The SDK callbacks then report to AdReporter
 * and notify the base class, using those same fields for timing and pricing. doShow posts the
 * matching show call to the main thread. destroy releases the loader and drops it, so any later
 * load or show does nothing on it.
 */
package com.ixtavio.mobad.gdt;

import ad.overlay.AdDisplayManager;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdOptions;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ad.report.ShowReporter;
import com.ixtavio.mobad.base.BaseInterstitialAd;
import com.ixtavio.mobad.common.thread.ThreadPool;
import com.ixtavio.mobad.gdt.event.VipEvent;
import com.ixtavio.mobad.gdt.loader.GdtAdParams;
import com.ixtavio.mobad.gdt.loader.GdtInterstitialLoader;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class GdtInterstitialAd extends BaseInterstitialAd {

    private AdReporter reporter;
    private String codeId;
    private String placementId;
    private String sourceId;
    private String requestId;

    /**
     * Volatile so that a write on one thread is seen by reads on another. A successful render
     * clears it and the first click sets it, so only the first click after a render reports true
     * (as !rendered) to reportClick.
     */
    private volatile boolean rendered = false;
    /**
     * Bid price from setBidPrice, sent with the exposure report. doLoad resets it to 0, so a price
     * set before doLoad is lost.
     */
    private int price;
    /**
     * Base time in elapsedRealtime for the load latency sent with every load-fail and load-success
     * report.
     */
    private long startTime;

    /**
     * Null when dialogRef refused codeId at construction or after destroy, so every use checks for
     * null first.
     */
    private GdtInterstitialLoader interstitialHolder;
    /**
     * Chosen once from the options and false when options is null, so load and show always take
     * the same path, bidding or plain.
     */
    private final boolean biddingEnabled;
    private Context appContext;

    public GdtInterstitialAd(Activity activity, String sourceId, String codeId, String placementId, int adType, InterstitialAdListener listener,
                             AdReporter reporter, InterstitialAdOptions options) {
        super(adType, listener);
        this.appContext = activity.getApplicationContext();
        this.reporter = reporter;
        this.codeId = codeId;
        this.placementId = placementId;
        this.sourceId = sourceId;
        this.biddingEnabled = (options != null) ? options.biddingEnabled : false;

        // Runs last because the listener and loader it builds read codeId, placementId and
        // reporter, which must already be set.
        initAd(activity);
    }


    @Override
    public boolean doLoad(String requestId) {
        this.requestId = requestId;
        reporter.startRequest();
        GdtSdkInitializer.init(reporter);
        price = 0;
        // Must be stamped before the load starts, because the SDK callbacks subtract it to get the
        // latency.
        this.startTime = SystemClock.elapsedRealtime();
        if (interstitialHolder != null) {
            if (biddingEnabled) {
                interstitialHolder.loadBiddingAd();
            } else {
                interstitialHolder.loadAd();
            }
        }
        reporter.reportRequest(appContext, codeId, 3);
        return true;
    }

    @Override
    public boolean doShow(final Activity activity) {
        LogTool.debug("GDTInterstitialAd", "doShow()");
        ShowReporter.reportShow(this.reporter, codeId, requestId);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogTool.debug("GDTInterstitialAd", "doShow() but activity error");
            return false;
        }

        // The state is checked inside the posted task, not before it, because destroy can run
        // between posting and running.
        ThreadPool.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // state 5: the ad has already been destroyed
                if (getState() == 5) {
                    LogTool.debug("GDTInterstitialAd", "doShow() but show ad error destroy state");
                } else {
                    if (interstitialHolder != null) {
                        if (biddingEnabled) {
                            interstitialHolder.showBiddingAd(activity);
                        } else {
                            interstitialHolder.showAd(activity);
                        }
                    }
                }
            }
        });
        return true;
    }


    private void initAd(Activity activity) {
        // When dialogRef refuses codeId, no loader is built, and doLoad and doShow later skip
        // every loader call.
        if (!AdDisplayManager.dialogRef(codeId)) {
            return;
        }
        interstitialHolder = new GdtInterstitialLoader(activity, placementId, new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADClicked");
                // After a render, rendered is false, so the first click reports true and sets it.
                // Any later click reports false until the next render.
                reporter.reportClick(codeId, requestId, "", !rendered, ViewUtils.toExtras(null));
                rendered = true;
                notifyClick();
            }

            @Override
            public void onADClosed() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADClosed");
                reporter.reportClose(codeId, requestId);
                notifyClose();
            }

            @Override
            public void onADExposure() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADExposure");
                reporter.reportExposure(codeId, requestId, true, price, ViewUtils.toExtras(null));
                notifyExposure();
            }

            @Override
            public void onADLeftApplication() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADOpened");
            }

            @Override
            public void onADReceive() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADReceive");
            }

            @Override
            public void onVideoCached() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onNoAD msg=" + error.getErrorMsg());
                // The raw SDK code goes to the reporter, while the base class gets the code mapped
                // by ErrorCodeMapper plus a text holding the raw code and message.
                reporter.reportLoadFail(codeId, requestId, error.getErrorCode(), SystemClock.elapsedRealtime() - startTime, ViewUtils.errorExtras(error.getErrorCode(), error.getErrorMsg()));
                notifyLoadFailed(ErrorCodeMapper.mapCode(error.getErrorCode()), "gdt,code:" + error.getErrorCode() + ", msg:" + error.getErrorMsg());
            }

            @Override
            public void onRenderFail() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onRenderFail");
                reporter.reportLoadFail(codeId, requestId, -1, SystemClock.elapsedRealtime() - startTime, ViewUtils.errorExtras(6000, "un Fail"));
                notifyLoadFailed(ErrorCodeMapper.mapCode(-1), "gdt,code: -1, msg: render fail");
            }

            @Override
            public void onRenderSuccess() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onRenderSuccess");
                // The VIP check comes after the render, so a rendered ad is dropped and reported
                // to the base class as a load failure with -1.
                if (reporter.isVipEnabled(3)) {
                    reporter.reportVipBlocked(codeId, requestId, -1, SystemClock.elapsedRealtime() - startTime);
                    reporter.reportEvent("event_vip_exercise", VipEvent.buildParams(codeId));
                    notifyLoadFailed(-1, AdErrors.getMessage(-1));
                    LogTool.info("GDTInterstitialAd", "vip is enable");
                } else {
                    // Example: with a threshold of 500 and an eCPM of 300, the success report
                    // carries "N500" and 300 and the load then fails. A threshold of 0 or less
                    // always passes, giving "Y0".
                    long lowestEcpmThreshold = reporter.getThresholdPrice(codeId, placementId);
                    Map<String, String> extMap = new HashMap<String, String>();

                    if (lowestEcpmThreshold > 0 && lowestEcpmThreshold > BiddingNotifier.getEcpm(getUnifiedAd())) {
                        extMap.put("isBiddingSucWithThreshold", "N" + lowestEcpmThreshold);
                        reporter.reportLoadSuccess(codeId, requestId, SystemClock.elapsedRealtime() - startTime, BiddingNotifier.getEcpm(getUnifiedAd()), extMap);

                        notifyLoadFailed(-1, AdErrors.getMessage(-1));
                        LogTool.debug("GDTInterstitialAd", "price", BiddingNotifier.getEcpm(getUnifiedAd()), "is lower than threshold", lowestEcpmThreshold);
                        return;
                    }
                    extMap.put("isBiddingSucWithThreshold", "Y" + lowestEcpmThreshold);
                    reporter.reportLoadSuccess(codeId, requestId, SystemClock.elapsedRealtime() - startTime, BiddingNotifier.getEcpm(getUnifiedAd()), extMap);
                    // The task clears rendered, so the first click on the newly rendered ad is
                    // reported as the first one.
                    runCallable(new Callable() {
                        public Boolean computeResult() throws Exception {
                            rendered = false;
                            return true;
                        }

                        @Override
                        public Object call() throws Exception {
                            return computeResult();
                        }
                    });
                }
            }
        }, this.reporter, GdtAdParams.create(codeId, placementId));
        interstitialHolder.setTimeout(300);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialHolder != null) {
            interstitialHolder.release();
            interstitialHolder.destroy();
        }
        interstitialHolder = null;
    }

    private UnifiedInterstitialAD getUnifiedAd() {
        // Null before a loader exists or after destroy, and the BiddingNotifier calls receive it
        // as it is.
        return (interstitialHolder != null) ? interstitialHolder.getAd() : null;
    }

    /**
     * 获取出价
     */
    @Override
    public int getEcpm() {
        return BiddingNotifier.getBidEcpm(this, getUnifiedAd());
    }

    /**
     * 设置出价
     */
    @Override
    public void setBidPrice(int price) {
        // Only stored, and read by the next exposure report.
        this.price = price;
    }

    @Override
    public void notifyBiddingWin(int price) {
        //竞胜结果回传
        BiddingNotifier.sendWin((IBidding) getUnifiedAd());
    }

    @Override
    public void notifyBiddingLoss(int state, String adnId, int reason) {
        //竞败结果回传
        BiddingNotifier.sendLoss(state, getUnifiedAd());
    }

}
