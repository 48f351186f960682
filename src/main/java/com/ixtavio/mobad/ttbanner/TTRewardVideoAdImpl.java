/*
 * Loads and shows one rewarded video from the TT ad SDK, built on BaseRewardAd. doLoad waits for
 * SDK init, then loadAd requests an ad and checks its price against the reporter's threshold. An
 * ad that passes is posted as a RewardLoadTask to the main handler, whose callable stores it in
 * rewardVideoAd and attaches RewardInteractionListener. doShow2 shows the stored ad directly in
 * the held activity. Without an activity, it parks the ad in RewardAdCache under a fresh key and
 * launches a helper activity whose handler takes the ad and shows it. Package-visible fields are
 * shared with these helper classes.
 */
package com.ixtavio.mobad.ttbanner;

import ad.overlay.AdDisplayManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.transactivity.api.TransActivityHandler;
import com.ixtavio.cmn.an.transactivity.api.TransActivityLauncher;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ad.report.ShowTracker;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.core.BaseRewardAd;
import com.ixtavio.mobad.ttbanner.auction.AuctionBuilder;
import com.ixtavio.mobad.ttbanner.sdk.AdRequester;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitChecker;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitParams;
import com.ixtavio.mobad.util.load.ConditionPoller;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAdImpl extends BaseRewardAd {

    /**
     * Position id used in every report; RewardInteractionListener reads it too.
     */
    String posId;

    private String codeId;
    /**
     * 竖屏true，横屏false
     */
    private boolean portrait;
    /**
     * Set only when the constructor receives an Activity. It decides which show path doShow2
     * takes.
     */
    private Activity activity;
    /**
     * Cache key of the last activity-launched show, taken back from RewardAdCache on release.
     */
    private String showKey;
    private String extraInfo;
    /**
     * Ad ready to show. RewardLoadCallable writes it on the main thread, and release clears it.
     */
    TTRewardVideoAd rewardVideoAd;
    private Context appContext;
    private AdRequester adRequester;
    Handler mainHandler;
    /**
     * Reset by each prepare and set by the first bar click, so later clicks are reported as
     * repeats.
     */
    volatile boolean barClicked = false;
    /**
     * Zeroed at each doLoad and set through setBidPrice; it is sent with the show report.
     */
    int bidPrice = 0;
    AdReporter biddingListener;

    public TTRewardVideoAdImpl(Context context, String posId, String codeId, boolean portrait, int progressRewardSeconds, AdRequester requester,
                               RewardAdListener callback, AdReporter listener) {
        super(progressRewardSeconds, callback);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.appContext = context.getApplicationContext();
        this.biddingListener = listener;
        this.posId = posId;
        this.codeId = codeId;
        this.portrait = portrait;
        this.adRequester = requester;
        // Handler on the main looper, used to deliver loaded ads and click notices.
        this.mainHandler = new Handler(this.appContext.getMainLooper());
    }

    private void postAdLoad(TTRewardVideoAd ttRewardVideoAd, final String extraInfo) {
        mainHandler.post(new RewardLoadTask(this, ttRewardVideoAd, extraInfo));
    }

    private void loadAd(final String extraInfo) {
        if (!SdkInitChecker.isInitialized(biddingListener, SdkInitParams.create(posId, codeId))) {
            // The init failure is reported with code -20001 and a zero duration, then notified
            // with code -1.
            biddingListener.reportLoadFailed(posId, extraInfo, -20001, 0L);
            notifyLoadFailed(-1, "tt error not init");
            return;
        }
        // A refused request is reported to the listener as a load failure.
        if (!AdDisplayManager.canRequest(posId)) {
            notifyLoadFailed(-1, "tt request not allowed");
            return;
        }
        final AdSlot adSlot = buildAdSlot();
        final long startTime = SystemClock.elapsedRealtime();
        this.adRequester.requestRewardVideo(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onError msg=" + message);
                biddingListener.reportLoadFailed(posId, extraInfo, code, SystemClock.elapsedRealtime() - startTime);
                TTRewardVideoAdImpl.this.notifyLoadFailed(ErrorCodeConverter.convert(code), "tt,code:" + code + ",msg:" + message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onRewardVideoAdLoad");
                if (ad == null) {
                    biddingListener.reportLoadFailed(posId, extraInfo, -20000, SystemClock.elapsedRealtime() - startTime);
                    TTRewardVideoAdImpl.this.notifyLoadFailed(-1, "tt, load with null ad");
                } else {
                    // With a threshold of 500, a price of 300 is reported as a load success tagged
                    // N500 but notified as failed. A price of 600 is tagged Y500 and posted for
                    // use. A threshold of 0 or less always takes the second branch.
                    long threshold = biddingListener.getPriceThreshold(posId, codeId);
                    Map<String, String> extraInfoMap = new HashMap<>();
                    if (threshold > 0 && threshold > BiddingHelper.getPrice(ad)) {
                        extraInfoMap.put("isBiddingSucWithThreshold", "N" + threshold);
                        biddingListener.reportLoadSuccess(posId, extraInfo, SystemClock.elapsedRealtime() - startTime, BiddingHelper.getPrice(ad), extraInfoMap);
                        TTRewardVideoAdImpl.this.notifyLoadFailed(-1, AdErrors.getMessage(-1));
                        LogTool.debug("TTRewardedVideoAd", "price", BiddingHelper.getPrice(ad), "is lower than threshold", threshold);
                    } else {
                        extraInfoMap.put("isBiddingSucWithThreshold", "Y" + threshold);
                        biddingListener.reportLoadSuccess(posId, extraInfo, SystemClock.elapsedRealtime() - startTime, BiddingHelper.getPrice(ad), extraInfoMap);
                        // The ad is handed over on the main thread instead of being stored here.
                        TTRewardVideoAdImpl.this.postAdLoad(ad, extraInfo);
                    }

                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onRewardVideoCached");
                // The ad is stored only by RewardLoadCallable, after the price floor check.
            }
        });
    }

    private String buildShowKey() {
        // Joins the position id to the current millisecond time, so repeated shows get distinct
        // keys unless they fall in the same millisecond.
        return this.posId + "_" + System.currentTimeMillis();
    }

    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder();
        // Portrait selects the vertical orientation and landscape selects the horizontal one. The
        // image size is fixed at 1080 by 1920 either way.
        builder.setCodeId(this.codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setUserID("").setOrientation(this.portrait ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL);
        if (biddingListener != null && biddingListener.isAuctionEnabled()) {
            builder.setUserData(AuctionBuilder.getInstance().build());
        }
        return builder.build();
    }

    @Override
    public void onBidFailed(int price, String s, int biddingType) {
        BiddingHelper.notifyLoss(rewardVideoAd, price);
    }

    @Override
    public void release() {
        super.release();
        // Takes back any ad parked under showKey for the activity path, then drops the held ad and
        // the activity.
        RewardAdCache.take(this.showKey);
        rewardVideoAd = null;
        activity = null;
    }

    @Override
    public void onBidWin(int secondPrice) {
        BiddingHelper.notifyWin((TTClientBidding) this.rewardVideoAd);
    }

    @Override
    public boolean doShow2(boolean showSkipButton) {
        LogTool.debug("TTRewardedVideoAd", "doShow()");
        // The show request is tracked before the null check, so a call with no ad is still
        // recorded and then returns false.
        ShowTracker.onShowRequested(biddingListener, posId, extraInfo);
        final TTRewardVideoAd ad = this.rewardVideoAd;
        if (ad == null) {
            LogTool.debug("TTRewardedVideoAd", "doShow() but ad is null");
            return false;
        }
        if (this.activity != null) {
            // The show call is posted to the main thread and is skipped if the state has become 5
            // in the meantime. The method returns true in either case.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (getState() == 5) {
                        LogTool.debug("TTRewardedVideoAd", "doShow() but show ad error destroy state");
                        return;
                    }
                    ad.showRewardVideoAd(TTRewardVideoAdImpl.this.activity);
                }
            });
        } else {
            // Without an activity, the ad is parked under a fresh key, and a helper activity is
            // launched whose handler takes it out and shows it.
            this.showKey = buildShowKey();
            RewardAdCache.put(this.showKey, ad);
            TransActivityLauncher.start(this.appContext, new RewardVideoActivityHandler(this.showKey));
        }
        return true;
    }

    @Override
    public void setBidPrice(int i) {
        this.bidPrice = i;
    }

    @Override
    public boolean doLoad(final String extraInfo) {
        this.extraInfo = extraInfo;
        biddingListener.onLoadStart();
        // The price is cleared before polling, so a bid from an earlier load is not reported for
        // the new ad.
        bidPrice = 0;
        // Polls until the SDK reports that it is initialized, then runs loadAd. The poll is
        // cancelled once the state becomes 5.
        ConditionPoller.waitUntil(600, 10, new ConditionPoller.Condition() {
                    @Override
                    public boolean isMet() {
                        return SdkInitChecker.isInitialized(biddingListener, SdkInitParams.create(posId, codeId));
                    }

                    @Override
                    public boolean isCancelled() {
                        return getState() == 5;
                    }

                }, new Runnable() {
                    @Override
                    public void run() {
                        loadAd(extraInfo);
                    }
                }
                , true);
        return true;
    }


    @Override
    public boolean isReady() {
        // Ready means the base state is exactly 2.
        return getState() == 2;
    }

    /**
     * 获取内部广告物料的价格
     */
    @Override
    public int getBidPrice() {
        return BiddingHelper.getPrice(rewardVideoAd);
    }

    /**
     * Handler for the helper activity on the no-activity show path. Its only field is the cache
     * key.
     */
    public static class RewardVideoActivityHandler extends TransActivityHandler {

        String adKey;

        public RewardVideoActivityHandler(String adKey) {
            this.adKey = adKey;
        }

        @Override
        public void onCreateActivity(Activity activity, Bundle savedInstanceState) {
            super.onCreateActivity(activity, savedInstanceState);
            LogTool.debug("TTRewardedVideoAd", "onCreate ");
            // The cache entry is taken when the activity is created. A missing ad finishes the
            // activity at once.
            TTRewardVideoAd ad = RewardAdCache.take(this.adKey);
            if (ad == null) {
                LogTool.debug("TTRewardedVideoAd", "error null ad");
                activity.finish();
                return;
            }
            ad.showRewardVideoAd(activity);
        }

        @Override
        public void onDestroyActivity(Activity activity) {
            super.onDestroyActivity(activity);
            // The activity is finished from the destroy callback as well.
            activity.finish();
            LogTool.debug("TTRewardedVideoAd", "finish activity");
        }
    }

}
