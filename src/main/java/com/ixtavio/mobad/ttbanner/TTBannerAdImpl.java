/*
 * Loads, renders and holds one express banner from the TT ad SDK inside a FrameLayout that getView
 * returns. A bid result stores its text and triggers the LoadController, whose listener runs
 * loadBanner. loadBanner checks SDK init and request permission, requests one ad sized from the
 * expected width and the aspect ratio, and renders it. Only a successful render replaces the held
 * ad and swaps the container's view. Each outcome marks the load handle as succeeded or failed and
 * reports through the BannerCallback. Price queries and win or loss notices act on whichever ad is
 * held at call time.
 */
package com.ixtavio.mobad.ttbanner;

import ad.overlay.AdDisplayManager;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.banner.BannerParams;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ttbanner.auction.AuctionBuilder;
import com.ixtavio.mobad.ttbanner.sdk.AdRequester;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitChecker;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitParams;
import com.ixtavio.mobad.util.load.LoadController;

import java.util.List;

public class TTBannerAdImpl implements BannerAd2 {

    /**
     * The currently held ad. It is replaced only after a successful render and is destroyed when
     * it is replaced or released.
     */
    private TTNativeExpressAd nativeExpressAd;
    /**
     * Cleared by release, which makes a later render success destroy its ad instead of showing it.
     */
    private Activity activity;
    private Context appContext;
    /**
     * Host view returned by getView. It is created once, and its child is swapped on each
     * successful render.
     */
    private FrameLayout container;
    private LoadController loader;
    private AdRequester adRequester;
    private String posId;
    private String codeId;
    private int expectedWidth;
    private boolean renderAsSlide;
    /**
     * Last text given to onBidResult. It is read when the loader fires and is passed on as
     * extraInfo to every callback of that load.
     */
    private String placeholderText = "";
    private TTBannerAd.BannerCallback callback;
    private AdReporter biddingListener;

    public TTBannerAdImpl(Activity activity, String posId, int expectedWidth, final BannerParams bannerParams, String codeId, AdRequester adRequester, boolean renderAsSlide, TTBannerAd.BannerCallback callback, AdReporter listener) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.callback = callback;
        this.posId = posId;
        this.expectedWidth = expectedWidth;
        this.codeId = codeId;
        this.adRequester = adRequester;
        this.renderAsSlide = renderAsSlide;
        this.container = new FrameLayout(appContext);
        // The listener reads placeholderText when each load runs, not at construction, so the
        // value onBidResult sets just before load() is the one used.
        this.loader = new LoadController(new LoadController.Listener() {
            @Override
            public void onLoad(LoadController.LoadHandle loadHandle) {
                loadBanner(loadHandle, bannerParams, placeholderText);
            }
        });
        this.biddingListener = listener;
    }

    /**
     * Width divided by height from the params, or 6 when the params are null or either side is not
     * positive. For example, 640 by 100 gives 6.4.
     */
    private float getAspectRatio(BannerParams params) {
        return params != null && params.height > 0 && params.width > 0 ? (float) params.width / (float) params.height : 6f;
    }

    private AdSlot buildAdSlot(int widthPx, int heightPx) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // Requests a single ad sized to the given pixels. The image size stays fixed at 600 by 100
        // whatever the express size is.
        builder.setCodeId(this.codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(widthPx, heightPx).setAdCount(1).setImageAcceptedSize(600, 100);
        // Auction user data is attached only when a reporter exists and has auction enabled.
        if (biddingListener != null && biddingListener.isAuctionEnabled()) {
            builder.setUserData(AuctionBuilder.getInstance().build());
        }
        return builder.build();
    }

    /**
     * Destroys the previous ad before adopting the new one, so this object holds at most one ad at
     * a time.
     */
    private void replaceAd(TTNativeExpressAd ttNativeExpressAd) {
        TTNativeExpressAd preAd = this.nativeExpressAd;
        if (preAd != null) {
            preAd.destroy();
        }
        this.nativeExpressAd = ttNativeExpressAd;
    }

    private void loadBanner(final LoadController.LoadHandle loadHandle, final BannerParams bannerParams, final String extraInfo) {
        // Both pre-checks fail the handle before reporting and pass an elapsed time of 0, because
        // no request was made.
        if (!SdkInitChecker.isInitialized(biddingListener, SdkInitParams.create(posId, codeId))) {
            loadHandle.fail();
            callback.onLoadFailed(posId, extraInfo, -20001, -1, 0l, "tt error not init");
            return;
        }
        if (!AdDisplayManager.canRequest(posId)) {
            loadHandle.fail();
            callback.onLoadFailed(posId, extraInfo, -20000, -1, 0l, "tt banner request not allowed");
            return;
        }
        // With expectedWidth 600 and null params the ratio is 6, which gives a height of 100. With
        // params of 320 by 50, 600 / 6.4 rounds to 94.
        int expectHeight = Math.round(expectedWidth / getAspectRatio(bannerParams));
        final AdSlot adSlot = buildAdSlot(expectedWidth, expectHeight);
        final long startTime = SystemClock.elapsedRealtime();
        adRequester.requestExpressBanner(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogTool.debug("TTSmallBanner", "TTBannerAd onError msg=" + message);
                loadHandle.fail();
                callback.onLoadFailed(posId, extraInfo, code, ErrorCodeConverter.convert(code), SystemClock.elapsedRealtime() - startTime, "tt, error:" + code + ",msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogTool.debug("TTSmallBanner", "TTBannerAd onNativeExpressAdLoad");
                // A banner destroyed while the request was in flight is reported as failed, and
                // its ads are neither rendered nor kept.
                if (callback.isDestroyed()) {
                    callback.onLoadFailed(posId, extraInfo, -20000, -20000, SystemClock.elapsedRealtime() - startTime, "tt banner has destroy");
                    loadHandle.fail();
                } else if (ads != null && ads.size() > 0) {
                    final TTNativeExpressAd ad = ads.get(0);
                    if (ad == null) {
                        loadHandle.fail();
                        callback.onLoadFailed(posId, extraInfo, -20000, -1, SystemClock.elapsedRealtime() - startTime, "tt banner load null");
                        return;
                    }
                    if (TTBannerAdImpl.this.renderAsSlide) {
                        // Slide mode sets an interval of 30000 on the ad before it renders.
                        ad.setSlideIntervalTime(30000);
                    }
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onAdClicked");
                            callback.onClick(posId, extraInfo, InteractionTypeConverter.convert(type));
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onAdShow");
                            callback.onShow(posId, extraInfo);
                        }

                        @Override
                        public void onRenderFail(View view, String reason, int errorCode) {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onRenderFail");
                            // The elapsed time here covers the request and the render together,
                            // measured from startTime.
                            loadHandle.fail();
                            callback.onLoadFailed(posId, extraInfo, errorCode, ErrorCodeConverter.convert(errorCode), SystemClock.elapsedRealtime() - startTime, "tt, render error:" + errorCode + ",msg:" + reason);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onRenderSuccess");
                            // The handle succeeds before the activity check, so an ad destroyed
                            // after release still counts as a successful load.
                            loadHandle.succeed();
                            if (TTBannerAdImpl.this.activity == null) {
                                // Already released, so this ad is destroyed here instead of adopted.
                                ad.destroy();
                                return;
                            }
                            // The ad is swapped only after a successful render, so a failed render
                            // keeps the previous banner; it is swapped before onLoaded, whose
                            // price check reads it.
                            TTBannerAdImpl.this.replaceAd(ad);
                            callback.onLoaded(posId, extraInfo, SystemClock.elapsedRealtime() - startTime);
                            // If onLoaded destroyed the banner, the new ad stays held but its view
                            // is not added.
                            if (callback.isDestroyed()) {
                                return;
                            }

                            // Clearing first leaves at most one banner view in the container. The
                            // values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view
                            // fills the width at its natural height.
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                            container.addView(view, params);
                        }
                    });
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onSelected");
                            // A dislike selection reports a close unless the banner is already
                            // destroyed. Show and cancel only log or do nothing.
                            if (callback.isDestroyed()) {
                                return;
                            }
                            callback.onClose(posId, extraInfo);
                        }

                        @Override
                        public void onCancel() {
                            LogTool.debug("TTSmallBanner", "TTBannerAd onCancel");
                        }
                    });
                    // The interaction and dislike listeners are attached before this call, so
                    // render results reach them.
                    ad.render();
                } else {
                    loadHandle.fail();
                    callback.onLoadFailed(posId, extraInfo, -20000, -1, SystemClock.elapsedRealtime() - startTime, "tt banner load null");
                }
            }

        });
    }

    @Override
    public int getAdType() {
        // Returns the held ad's price from BiddingHelper.getPrice. The value follows whichever ad
        // is held at call time and changes after each successful render.
        return BiddingHelper.getPrice(this.nativeExpressAd);
    }

    @Override
    public void onBidWin(int secondPrice) {
        BiddingHelper.notifyWin((TTClientBidding) this.nativeExpressAd);
    }

    @Override
    public void onBidFailed(int price, String s, int i1) {
        BiddingHelper.notifyLoss(nativeExpressAd, price);
    }

    @Override
    public void release() {
        // Destroys and drops the held ad and clears the activity, which later render successes
        // check.
        TTNativeExpressAd preAd = this.nativeExpressAd;
        if (preAd != null) {
            preAd.destroy();
        }
        this.nativeExpressAd = null;
        this.activity = null;
    }

    @Override
    public void setExpectedWidth(int expectedWidth) {
        // Takes effect on the next load, because loadBanner reads this field when it computes the
        // slot size.
        this.expectedWidth = expectedWidth;
    }

    @Override
    public void onBidResult(String s, long l) {
        placeholderText = s;
        // The text is stored before load() so that the loader's listener passes it along.
        this.loader.load();
    }

    @Override
    public View getView() {
        return this.container;
    }
}
