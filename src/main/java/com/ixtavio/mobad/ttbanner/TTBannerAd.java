/*
 * Wraps one banner ad placement around a delegate chosen from the requested size, and exposes the
 * delegate's view through a fixed RelativeLayout root. The constructor picks TtBigBannerAd when
 * the width-to-height ratio matches newBannerProportion, and TTBannerAdImpl otherwise. loadAd
 * polls AdLoader until it reports ready and then asks the delegate to load. The delegate answers
 * through BannerCallback, which reports to AdReporter, applies the VIP and bid-threshold checks,
 * puts the delegate's view into rootView and notifies the base class. The callback shares the
 * price, requestTime and exposed/reported fields with the outer methods.
 */
package com.ixtavio.mobad.ttbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ad.banner.AdData2;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.ad.privacy.PrivacyController;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.common.ImageLoader;
import com.ixtavio.mobad.common.config.TemplateConfig;
import com.ixtavio.mobad.common.util.PollUtil;
import com.ixtavio.mobad.common.util.ThreadUtil;
import com.ixtavio.mobad.common.util.ViewUtil;
import com.ixtavio.mobad.ttbanner.exercise.ExerciseParams;
import com.ixtavio.mobad.ttbanner.slot.AdLoader;
import com.ixtavio.mobad.ttbanner.slot.AdSlot;
import com.ixtavio.mobad.ttbanner.slot.AdSlotBuilder;

import java.util.HashMap;
import java.util.Map;

public class TTBannerAd extends BaseAd {
    private String adToken;
    private String placementId;
    private Context context;
    private BannerAd2 adDelegate;
    private RelativeLayout rootView;
    private int price;
    /**
     * The default of 360 is replaced in the constructor by the screen width in dp, and later by
     * any positive width passed to setScale.
     */
    private int width = 360;
    private long requestTime;
    private AdData2 adInfo;
    private AdReporter reporter;
    /**
     * exposed and reported become true after the first exposure or click, so the reporter sees a
     * first-time flag only once per loaded ad; onAdLoaded clears both.
     */
    private boolean exposed = false;
    private boolean reported = false;
    private Handler mainHandler;
    private String requestId;
    private String rootViewTag = "mob_tt_rootview_tag";
    private final BannerParams bannerParams;
    private boolean newType;
    private CardStyle cardStyle;
    /**
     * isNewType compares against this value with exact float equality, so only a width/height pair
     * whose float quotient is exactly this value selects the big banner.
     */
    private float newBannerProportion = 2.9285715F;

    public TTBannerAd(Activity activity, String posId, String token,
        AdSlot adSlot, boolean whetherExternalRendering, BannerParams bannerParams, AdData2 adInfo,
        PrivacyController privacyController, TemplateConfig templateConfig, ImageLoader imageLoader,
        AdReporter adReporter) {
        super(adInfo);
        context = activity.getApplicationContext();
        reporter = adReporter;
        placementId = posId;
        adToken = token;
        this.adInfo = adInfo;
        this.bannerParams = bannerParams;
        DisplayUtil.init(context);
        width = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
        mainHandler = new Handler(context.getMainLooper());
        rootView = new RelativeLayout(context);
        rootView.setTag(rootViewTag);
        // A null params object or any zero dimension keeps newType false, which also keeps
        // isNewType from dividing by a zero height.
        if (bannerParams == null || (bannerParams != null && (bannerParams.heightInDp == 0 || bannerParams.widthInDp == 0))) {
            cardStyle = CardStyle.DEFAULT_CARD;
        } else {
            Logger.debug("TTBannerAd", "TTBannerAd() bannerParams.widthInDp=", bannerParams.widthInDp, "bannerParams.heightInDp=", bannerParams.heightInDp);
            newType = isNewType(bannerParams);
            cardStyle = newType ? CardStyle.STYLE_CARD : CardStyle.DEFAULT_CARD;
        }
        // The delegate is fixed for the ad's lifetime; only TTBannerAdImpl receives the Activity,
        // the width and the external-rendering flag.
        if (newType) {
            adDelegate = new TtBigBannerAd(context, posId, token, adSlot, templateConfig, imageLoader, privacyController, new BannerCallback(), reporter);
        } else {
            adDelegate = new TTBannerAdImpl(activity, posId, width, bannerParams, token, adSlot, whetherExternalRendering, new BannerCallback(), reporter);
        }
    }


    private boolean isNewType(BannerParams params) {
        // The cast makes this float division; for example, 300x100 gives 3.0, which does not
        // match, so the default card is used.
        float proportion = params.widthInDp / (float) params.heightInDp;
        Logger.debug("TTBannerAd", "isNewType() proportion=", proportion, "mNewBannerProportion=", newBannerProportion);
        return proportion == newBannerProportion;
    }

    @Override
    public void setScale(int width, int height) {
        // Widths of zero or less are ignored; height is only logged.
        if (width > 0) {
            this.width = width;
            adDelegate.setWidth(width);
        }
        Logger.debug("", "setScale Params width :" + width + ", height:" + height);
    }

    @Override
    public void reportEvent(int eventType, String errType, int errCode) {
        adDelegate.notifyEvent(eventType, errType, errCode);
    }

    @Override
    public void release() {
        // The status is checked here and again inside the runnable, because it can change before
        // the posted task runs on the main thread.
        if (5 == getStatus()) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (5 == getStatus()) {
                    return;
                }
                // Base-class release runs first, then the root's children are cleared and the
                // delegate is destroyed.
                TTBannerAd.super.release();
                if (null != rootView) {
                    rootView.removeAllViews();
                }
                if (adDelegate != null) {
                    adDelegate.destroy();
                }
            }
        });

    }

    @Override
    public void setBiddingFloor(int floorPrice) {
        adDelegate.setBidFloor(floorPrice);
    }

    @Override
    public void setEcpm(int ecpm) {
        price = ecpm;
    }

    @Override
    public boolean loadAd(final String id) {
        requestId = id;
        reporter.onLoadStart();
        // The price from an earlier load is cleared; setEcpm may set it again, and onAdExposed
        // reports it.
        price = 0;
        requestTime = SystemClock.elapsedRealtime();
        // The method returns true right away; success or failure arrives later through
        // BannerCallback. Polling stops once getStatus() is 5, and the runnable runs only after
        // isReady returns true.
        PollUtil.poll(10 * 60, 10, new PollUtil.PollCondition() {
                    @Override
                    public boolean isReady() {
                        // A new slot is built from placementId and adToken on every check.
                        return AdLoader.isReady(reporter, AdSlotBuilder.build(placementId, adToken));
                    }

                    @Override
                    public boolean isCancelled() {
                        return getStatus() == 5;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // requestId and requestTime are read from fields, so a second loadAd
                        // before this runs replaces them.
                        adDelegate.load(requestId, requestTime);
                        reporter.reportRequest(context, placementId, 2);
                    }
                },
                true);
        return true;
    }

    @Override
    public int getBiddingPrice() {
        // This is the delegate's price, separate from the price field that setEcpm sets.
        return adDelegate.getPrice();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public enum CardStyle {
        DEFAULT_CARD(0),
        STYLE_CARD(1);

        public int value;

        CardStyle(int value) {
            this.value = value;
        }

    }

    /**
     * Receives delegate events and turns them into reports and base-class notifications; the short
     * methods at the end forward to the main handlers.
     */
    public class BannerCallback implements BannerAdapter.BannerCallback {
        public void onAdClosed(final String requestId, final String token) {
            reporter.reportClose(requestId, token);
            // Cleanup is posted to the main thread, but notifyClosed runs at once without waiting
            // for it.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getStatus() == 5) {
                        return;
                    }
                    if (null != rootView) {
                        rootView.removeAllViews();
                    }
                    if (adDelegate != null) {
                        adDelegate.destroy();
                    }
                }
            });
            notifyClosed();
        }

        public void onAdFailed(final String requestId, final String token, int materialReqVer, int errorCode, long cost, String errorMsg) {
            reporter.reportLoadFail(requestId, token, materialReqVer, cost);
            notifyError(errorCode, errorMsg);
            Logger.info("TTBannerAd", errorMsg);
        }

        public void onAdLoaded(final String requestId, final String token, long techProviderId) {
            // When VIP is enabled for type 2, the load is reported as failed with placementId in
            // the request-id slot, and the view is never attached.
            if (reporter.isVipEnabled(2)) {
                reporter.reportLoadFail(placementId, token, -1, SystemClock.elapsedRealtime() - requestTime);
                reporter.reportEvent("event_vip_exercise", ExerciseParams.create(placementId));
                notifyError(-1, AdErrors.getMessage(-1));
                Logger.info("TTBannerAd", "vip is enable");
                return;
            }
            // A threshold of 0 or less skips the check. For example, threshold 50 against bidding
            // price 30 reports "N50" and fails; threshold 50 against 60 passes.
            long price = reporter.getBidThreshold(requestId, adToken);
            Map extraMap= new HashMap();
            if (price > 0 && price > getBiddingPrice()) {
                extraMap.put("isBiddingSucWithThreshold", "N" + price);
                reporter.reportLoadResult(placementId, token, techProviderId, getBiddingPrice(), extraMap);
                notifyError(-1, AdErrors.getMessage(-1));
                Logger.debug("TTBannerAd", "price", getBiddingPrice(), "is lower than threshold", price);
                return;
            }

            // Clearing first keeps the delegate's current view as the root's only child across
            // repeated loads.
            if (rootView.getChildCount() > 0) {
                rootView.removeAllViews();
            }
            //在这里把adDelegate的view添加进rootView
            rootView.addView(adDelegate.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            exposed = false;
            reported = false;
            // The same map records a pass as "Y" plus the threshold, for example "Y0" when there
            // was no threshold.
            extraMap.put("isBiddingSucWithThreshold", "Y" + price);
            reporter.reportLoadResult(requestId, token, techProviderId, getBiddingPrice(), extraMap);
            notifyLoaded();
        }

        public void onAdClicked(final String requestId, final String token, String extInfo) {
            // !reported marks only the first click of this ad as first; the flag is set after the
            // report.
            reporter.reportClick(requestId, token, extInfo, !reported,
                    ViewUtil.getViewState(rootView), ViewInfo.of(rootView));
            reported = true;
            // notifyClicked runs on the main looper, and only when adInfo was given at
            // construction.
            if (adInfo != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyClicked();
                    }
                });
            }
        }

        public void onAdExposed(final String requestId, final String token) {
            // The reported price is the ecpm field, not getBiddingPrice().
            reporter.reportExpose(requestId, token, !exposed, price, ViewInfo.of(rootView));
            exposed = true;
            notifyExposed();
        }

        @Override
        public boolean isDestroyed() {
            return getStatus() == 5;
        }

        public void onLoadFailed(String requestId, String token, int materialReqVer, int errorCode, long cost, String errorMsg) {
            onAdFailed(requestId, token, materialReqVer, errorCode, cost, errorMsg);
        }

        /**
         * The cost argument is passed on in the techProviderId slot of onAdLoaded.
         */
        public void onLoaded(String requestId, String token, long cost) {
            onAdLoaded(requestId, token, cost);
        }

        public void onClick(String requestId, String token, String extInfo) {
            onAdClicked(requestId, token, extInfo);
        }

        public void onShow(String requestId, String token) {
            onAdExposed(requestId, token);
        }

        @Override
        public void onClose(String requestId, String token) {
            onAdClosed(requestId, token);
        }

        /**
         * A bid win is handled as a load result, with cost passed in the techProviderId slot.
         */
        @Override
        public void onBidWin(String requestId, String token, long cost) {
            onAdLoaded(requestId, token, cost);
        }

        /**
         * This two-argument overload goes to exposure handling, not to load handling.
         */
        @Override
        public void onAdLoaded(String requestId, String token) {
            onAdExposed(requestId, token);
        }

        @Override
        public void onAdShow(String requestId, String token, String extInfo) {
            // Routes to click handling, passing extInfo through.
            onAdClicked(requestId, token, extInfo);
        }
    }
}
