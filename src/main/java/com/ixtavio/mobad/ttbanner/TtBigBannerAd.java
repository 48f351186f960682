/*
 * Wraps one big-banner slot of the TT ad SDK: `loadAd` checks SDK init and display rules, requests
 * feed ads through the loader, keeps the first result and its compliance info, then calls
 * `renderFeedAd`. `renderFeedAd` downloads every image URL of the ad, picks a banner template from
 * the image mode and image count, binds the ad text and cached image paths, and registers the
 * template views with the SDK for click tracking. The render listener swaps the finished template
 * into the `container` returned by `getView`, which exists from construction and stays empty until
 * a render succeeds. Shared state (`feedAd`, `renderer`, `fallbackRenderer`, `complianceInfo`) is
 * overwritten by each load. Nearly every callback first checks `listener.isDestroyed()` and stops
 * there once it is torn down.
 */
package com.ixtavio.mobad.ttbanner;

import ad.overlay.AdDisplayManager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixtavio.cmn.an.device.screen.DensityUtil;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.config.AdReporter;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.ad.privacy.PrivacyController;
import com.ixtavio.mobad.ad.privacy.PrivacyManager;
import com.ixtavio.mobad.common.config.TemplateConfig;
import com.ixtavio.mobad.service.AdData2;
import com.ixtavio.mobad.service.image.ImageLoader;
import com.ixtavio.mobad.service.thread.ThreadHelper;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.banner.BannerTemplate;
import com.ixtavio.mobad.template.data.TagInfo;
import com.ixtavio.mobad.template.data.TemplateData;
import com.ixtavio.mobad.template.params.TemplateSize;
import com.ixtavio.mobad.ttbanner.sdk.TtAdLoader;
import com.ixtavio.mobad.ttbanner.sdk.TtAppConfig;
import com.ixtavio.mobad.ttbanner.sdk.TtSdkInitChecker;
import com.ixtavio.mobad.ttbanner.user.UserDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Banner implementation whose view is filled asynchronously; callers may attach `getView()` right
 * after construction and see content only after a successful render.
 */
public class TtBigBannerAd implements BannerAd2 {

    private static final String TAG = "TTBigBanner";

    /**
     * Built once in the constructor and reused by every `loadAd` call.
     */
    private AdSlot adSlot;
    private Context context;
    private ImageLoader imageLoader;
    private AdData2 templateConfig;
    private TtAdLoader adLoader;
    private PrivacyController privacyController;
    /**
     * The only view handed out; its children are replaced on each successful render.
     */
    private FrameLayout container;
    /**
     * 广告回调接口
     */
    private BannerAdapter.BannerCallback listener;
    /**
     * Template from the latest image load, which may still be rendering or may have failed.
     */
    private AdTemplate renderer;
    /**
     * Template currently shown in `container`; it is destroyed when a newer template renders
     * successfully.
     */
    private AdTemplate fallbackRenderer;
    /**
     * First ad of the last successful load; null before any load and after `release`.
     */
    private TTFeedAd feedAd;
    /**
     * Set only when a loaded ad carries compliance info, so a later ad without it leaves the
     * earlier value in place.
     */
    private ComplianceInfo complianceInfo;
    private AdReporter adParams;
    private String posId;
    private String codeId;

    public TtBigBannerAd(Context context, String posId, String codeId, TtAdLoader adLoader, ImageLoader imageLoader,
                         AdData2 templateConfig, PrivacyManager privacyManager, BannerAdapter.BannerCallback listener, AdReporter adParams) {
        this.context = context;
        this.listener = listener;
        this.posId = posId;
        this.adLoader = adLoader;
        this.imageLoader = imageLoader;
        this.templateConfig = templateConfig;
        this.container = new FrameLayout(this.context);
        this.adParams = adParams;
        this.codeId = codeId;
        // Without a manager the controller stays null, and privacy clicks then do nothing.
        if (privacyManager != null) {
            this.privacyController = privacyManager.createController();
        }
        // Must run after `adParams` is assigned, because the slot reads it to decide whether to
        // attach user data.
        buildAdSlot(codeId);
    }

    public TtBigBannerAd(Context context, String posId, String codeId, com.ixtavio.mobad.ttbanner.slot.AdSlot adLoader, TemplateConfig templateConfig,
                         com.ixtavio.mobad.common.ImageLoader imageLoader, PrivacyController privacyController, TTBannerAd.BannerCallback listener,
                         com.ixtavio.mobad.ad.report.AdReporter adParams) {
        this(context, posId, codeId, adLoader, imageLoader, templateConfig, privacyController, listener, adParams);
    }

    private void buildAdSlot(String codeId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // Up to 3 ads are requested, but `onFeedAdLoad` uses only the first one.
        builder.setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(600, 100).setAdCount(3);
        // User data is read once here, so later changes to the setting or the data do not reach
        // this slot.
        if (adParams != null && adParams.isUserDataEnabled()) {
            builder.setUserData(UserDataProvider.getInstance().getUserData());
        }
        adSlot = builder.build();
    }

    /**
     * Forwards SDK interaction events to the banner listener; its `posId` holds the request id
     * passed in by `renderFeedAd`, while the outer `posId` is the placement id.
     */
    public class TtBannerInteraction implements TTNativeAd.AdInteractionListener {

        private final String posId;

        public TtBannerInteraction(String posId) {
            this.posId = posId;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogTool.i(TAG, "TTBannerAd onAdClicked");
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogTool.d(TAG, "TTBannerAd onAdCreativeClick ");
            if (listener.isDestroyed()) {
                return;
            }
            // A creative click is reported through `onAdShow` with the placement id, the request
            // id and an empty string.
            listener.onAdShow(TtBigBannerAd.this.posId, this.posId, "");
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            LogTool.d(TAG, "TTBannerAd onAdShow");
            if (listener.isDestroyed()) {
                return;
            }
            // The SDK show event is reported to the listener as `onAdLoaded`.
            listener.onAdLoaded(TtBigBannerAd.this.posId, this.posId);
        }
    }

    @Override
    public void loadAd(final String slotId, final long startTime) {
        // Steps run in order: destroyed check, SDK init check, display permission, then the
        // network request.
        if (listener.isDestroyed()) {
            LogTool.i(TAG, "load but has destroy");
            return;
        }
        boolean init = TtSdkInitChecker.isInitialized(adParams, TtAppConfig.of(posId, codeId));
        if (!init) {
            // Nothing was requested yet, so elapsed time is reported as 0 with the secondary code
            // -1.
            listener.onAdFailed(posId, slotId, -20001, -1, 0, "tt error not init");
            return;
        }
        boolean canShowAd = AdDisplayManager.canShowAd(this.posId);
        // When the display manager refuses, the method returns without any listener callback.
        if (!canShowAd) {
            return;
        }
        adLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Elapsed time uses `SystemClock.elapsedRealtime`, so `startTime` must come from
                // the same clock; for example a start of 1000 and an error at 1350 report 350.
                listener.onAdFailed(posId, slotId, code, ErrorCodeConverter.convert(code), SystemClock.elapsedRealtime() - startTime, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogTool.i(TAG, "TTBannerAd onFeedAdLoad");
                if (listener.isDestroyed()) {
                    LogTool.d(TAG, "onAdLoaded tt banner destroy");
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; any others in the list are ignored.
                    feedAd = list.get(0);
                    if (feedAd == null) {
                        listener.onAdFailed(posId, slotId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt banner load null");
                        return;
                    }
                    com.bytedance.sdk.openadsdk.ComplianceInfo info = feedAd.getComplianceInfo();
                    if (info != null) {
                        // The SDK permission map is copied into a new `HashMap` before it is
                        // stored.
                        complianceInfo = new ComplianceInfo(info.getPrivacyUrl(), copyPermissionMap(info.getPermissionsMap()), info.getFunctionDescUrl());
                    }
                    renderFeedAd(slotId, startTime);
                } else {
                    // A null or empty list is reported as -20000, with the converted code beside
                    // it.
                    listener.onAdFailed(posId, slotId, -20000, ErrorCodeConverter.convert(-20000), SystemClock.elapsedRealtime() - startTime, "tt error msg: null list");
                }
            }
        });
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int getEcpm() {
        // Reads the last loaded ad, which is null before a load or after `release`.
        return TtBiddingHelper.getEcpm(feedAd);
    }

    @Override
    public void notifyBidWin(int ecpm) {
        // The `ecpm` argument is not used; only the stored ad is passed on.
        TtBiddingHelper.notifyWin((TTClientBidding) feedAd);
    }

    @Override
    public void notifyBidLoss(int ecpm, String sdkName, int reason) {
        // `sdkName` and `reason` are not passed on.
        TtBiddingHelper.notifyLoss(feedAd, ecpm);
    }

    public void renderFeedAd(final String requestId, final long startTime) {
        // Takes a local copy so the image callbacks keep the same ad even if the field is replaced
        // or cleared by a later load or `release`.
        final TTFeedAd feedAd = this.feedAd;
        if (feedAd == null) {
            listener.onAdFailed(posId, requestId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt banner load null");
            return;
        }
        final int imageMode = feedAd.getImageMode();
        final List<String> imageList = new ArrayList<>();
        // only the image modes 2, 3 and 4 are rendered
        if (imageMode != 3 && imageMode != 4 && imageMode != 2) {
            listener.onAdFailed(posId, requestId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt BannerAd load null");
            return;
        }

        // Image URLs are collected in the order the SDK returns them.
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            for (TTImage image : feedAd.getImageList()) {
                imageList.add(image.getImageUrl());
            }
        }
        // Only the first URL must be non-empty; later empty URLs are skipped below, so `[a, "",
        // c]` yields two image requests.
        if (imageList.size() == 0 || TextUtils.isEmpty(imageList.get(0))) {
            listener.onAdFailed(posId, requestId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt code:10004 ,msg:render failed");
            return;
        }
        final List<ImageLoader.ImageRequest> list = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i))) {
                ImageLoader.ImageRequest bVar = new ImageLoader.ImageRequest(imageList.get(i), "");
                list.add(bVar);
            }
        }
        // The all-loaded path renders the template. A failed image load reports a failure to the
        // listener.
        imageLoader.loadImages(list, new ImageLoader.LoadCallback() {
            // Runs only after every requested image has loaded; the template is built in the
            // posted task.
            @Override
            public void onAllLoaded() {
                if (listener.isDestroyed()) {
                    return;
                }
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may be destroyed between posting the
                        // task and running it.
                        if (listener.isDestroyed()) {
                            return;
                        }
                        List<String> cacheImageList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Every requested image must have a cached file; one missing path
                            // fails the whole render.
                            String imagePath = imageLoader.getCachedPath(list.get(i));
                            if (TextUtils.isEmpty(imagePath)) {
                                listener.onAdFailed(posId, requestId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt code:10004 ,msg:Render failed");
                                return;
                            } else {
                                cacheImageList.add(imagePath);
                            }
                        }
                        // the template layout follows the image mode and the number of images
                        BannerTemplate templateView = null;
                        // Mode 2 gives the small-image template; mode 4 with at least 3 cached
                        // images gives the group template; mode 4 with 2 images, or mode 3, falls
                        // back to the large-image template.
                        if (imageMode == 2) {
                            templateView = (BannerTemplate) BannerTemplate.createSmallImage(context, createBannerSize(context), 2045, templateConfig, false);
                        } else if (imageMode == 4 && cacheImageList.size() > 2) {
                            templateView = (BannerTemplate) BannerTemplate.createGroupImage(context, createBannerSize(context), 2046, templateConfig, false);
                        } else {
                            templateView = (BannerTemplate) BannerTemplate.createLargeImage(context, createBannerSize(context), 2044, templateConfig, false);
                        }
                        View templateRoot = templateView.getContentView();
                        // `renderer` is set before binding so the render listener can destroy this
                        // template if rendering fails.
                        renderer = templateView;
                        renderer.setListener(new TtBannerRenderListener(requestId, startTime));
                        renderer.bindData(collectTemplateData(cacheImageList));
                        // The template content view and the renderer view are both registered as
                        // click views and as creative views, with `container` as the ad's
                        // container.
                        List<View> clickArea = new ArrayList<>();
                        clickArea.add(templateRoot);
                        clickArea.add(renderer.getView());
                        feedAd.registerViewForInteraction(container, clickArea, clickArea, new TtBannerInteraction(requestId));
                    }
                });

            }

            @Override
            public void onFailed(String s) {
                if (listener.isDestroyed()) {
                    return;
                }
                listener.onAdFailed(posId, requestId, 10004, 10004, SystemClock.elapsedRealtime() - startTime, "tt code:10004 ,msg:" + s);
            }

            @Override
            public void onError(String s, int i) {
                // The integer code is dropped; the error is handled like a plain load failure.
                onFailed(s);
            }
        });
    }

    /**
     * Width is the screen width and height is 60% of it, truncated; for example 1081 px gives
     * 648.6, stored as 648.
     */
    private TemplateSize createBannerSize(Context context) {
        int width = DensityUtil.getScreenWidth(context);
        int height = (int) (width * 0.6);
        TemplateSize size = new TemplateSize(width, height);
        return size;
    }

    /**
     * Reads the `feedAd` field rather than the local copy, so it returns null if `release` ran
     * before the posted task.
     */
    private TemplateData collectTemplateData(List<String> cacheImageList) {
        if (feedAd == null) {
            LogTool.d(TAG, "tt BannerAd is null");
            return null;
        }
        TemplateData adItemData = new TemplateData();
        adItemData.setDescription(feedAd.getDescription()).setTitle(feedAd.getTitle()).setShowClose(true).setAdLabel("广告").setButtonText("点击打开");
        for (int i = 0; i < cacheImageList.size(); i++) {
            adItemData.addImage(cacheImageList.get(i), "");
        }
        // Tag info is added only when both the app version and the developer name are non-empty.
        if (feedAd.getComplianceInfo() != null && !TextUtils.isEmpty(feedAd.getComplianceInfo().getAppVersion())
                && !TextUtils.isEmpty(feedAd.getComplianceInfo().getDeveloperName())) {
            adItemData.setTagInfo(new TagInfo(feedAd.getComplianceInfo().getAppVersion(), feedAd.getComplianceInfo().getDeveloperName()));
        }
        return adItemData;
    }

    /**
     * Receives template events for one render; its `posId` holds the request id, and `startTime`
     * is used to measure the render time.
     */
    public class TtBannerRenderListener implements AdTemplate.AdMaterial {

        private final String posId;
        private final long startTime;

        public TtBannerRenderListener(String posId, long startTime) {
            this.posId = posId;
            this.startTime = startTime;
        }

        @Override
        public void onCloseClick(View view, int[] clickArea) {
            LogTool.d(TAG, "tt banner onCloseClick ");
            if (listener.isDestroyed()) {
                return;
            }
            listener.onClose(TtBigBannerAd.this.posId, this.posId);
        }

        @Override
        public void onRenderSuccess() {
            if (listener.isDestroyed()) {
                LogTool.d(TAG, "tt banner is destroy");
                return;
            }
            // The previously shown template is destroyed before the new one takes its place, so at
            // most one displayed template is kept alive.
            if (fallbackRenderer != null) {
                fallbackRenderer.destroy();
            }
            fallbackRenderer = renderer;
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // The template is added with width -1 (match parent) and height -2 (wrap content).
            container.addView(fallbackRenderer.getView(), new RelativeLayout.LayoutParams(-1, -2));
            // Render success is reported to the listener through `onBidWin`, with the total time
            // since `startTime`.
            listener.onBidWin(TtBigBannerAd.this.posId, this.posId, SystemClock.elapsedRealtime() - startTime);
        }

        @Override
        public void onRenderFailed(int errorCode) {
            if (listener.isDestroyed()) {
                LogTool.d(TAG, "tt banner onRenderFail is destroy");
                return;
            }
            // Only the failed template is destroyed; whatever `fallbackRenderer` already shows
            // stays in `container`.
            renderer.destroy();
            listener.onAdFailed(TtBigBannerAd.this.posId, this.posId, -1, -1, SystemClock.elapsedRealtime() - startTime, "tt code:" + errorCode + " ,msg: render fail");
        }

        @Override
        public void onImageClick(View view, int[] clickArea) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPrivacyClick(View view, int[] clickArea) {
            // Privacy clicks pass 0, permission clicks pass 1, and function-description clicks
            // pass 2 as the `from` value.
            reportPrivacy(0);

        }

        @Override
        public void onPermissionClick(View view, int[] clickArea) {
            reportPrivacy(1);
        }

        @Override
        public void onFunctionDescClick(View view, int[] clickArea) {
            reportPrivacy(2);
        }


        @Override
        public void onDeeplinkClick(View v, int[] lastClickLocationArray, boolean lastTriggerIsDeeplink) {

        }

        @Override
        public void onInteraction(View v, int type, boolean isClick) {

        }

        @Override
        public void onProgressClick(int percent, int[] lastClickLocationArray) {

        }

        @Override
        public void onAdClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onExposeTrack(@Nullable Map<String, String> trackerMap) {

        }

        @Override
        public void onSkipClick(int[] lastClickLocationArray) {

        }

        @Override
        public void onAreaClick(int[] lastClickLocationArray) {

        }

        @Override
        public void onClickTrack(Map<String, String> trackerMap) {

        }

        @Override
        public void onTitleClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onDescClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onButtonClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onIconClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onVideoClick(View v, int[] lastClickLocationArray) {

        }

        @Override
        public void onVideoStart(long downTime, long playCheckTime) {

        }

        @Override
        public void onVideoPause(long downTime, long playCheckTime) {

        }

        @Override
        public void onVideoResume(long downTime, long playCheckTime) {

        }

        @Override
        public void onVideoComplete(long downTime, long playCheckTime) {

        }


    }

    @Override
    public void onBidLost(int ecpm) {

    }

    @Override
    public void release() {
        // Destroys the privacy controller and the loaded ad, then clears `feedAd`, so bidding
        // calls made afterwards see null.
        if (privacyController != null) {
            privacyController.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        feedAd = null;
    }


    /**
     * Returns null for a null map; null entries are skipped, and keys and values are cast to
     * `String`.
     */
    private HashMap<String, String> copyPermissionMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        HashMap<String, String> CopyMap = new HashMap<String, String>();
        Iterator it = map.entrySet().iterator();
        if (it != null) {
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry != null) {
                    CopyMap.put((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return CopyMap;
    }

    /**
     * Opens the privacy UI only when both a controller and compliance info exist; otherwise the
     * click is ignored.
     */
    private void reportPrivacy(int from) {
        if (listener.isDestroyed()) {
            return;
        }
        ComplianceInfo info = complianceInfo;
        PrivacyController privacyController = this.privacyController;
        if (privacyController != null && info != null) {
            privacyController.show(context, from, info, null);
        }
    }
}
