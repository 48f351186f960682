/*
 * Drives one native ad: it reports a single impression when the ad container first becomes
 * visible, sends clicks from bound views, and for video creatives hosts a VideoView inside a
 * caller-supplied media view. bindView must run before bindMediaView, because it sets
 * mediaContainer, and bindMediaView only attaches when the media view lies inside that container.
 * Visibility of the media area starts and stops playback. Both the VideoView callbacks and the web
 * view video callbacks feed the shared onVideoStart, onVideoProgress and onVideoComplete handlers,
 * which report start, quartiles and completion once each through playState, the position fields
 * and the reported flags. release clears the listeners and destroys the player; after that,
 * exposure and click events are ignored.
 */
package com.ixtavio.mobad.nativead.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.AppLog;
import com.ixtavio.cmn.an.net.util.NetUtils;
import com.ixtavio.cmn.media.VideoProxyUtils;
import com.ixtavio.cmn.module.ui.TouchClickListener;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.InteractionListener;
import com.ixtavio.mobad.ad.nativead.VideoStateListener;
import com.ixtavio.mobad.ad.nativead.ViewBindingInfo;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.click.ClickArea;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.FileData;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.template.AdRequestParams;
import com.ixtavio.mobad.template.TemplatePresenter;
import com.ixtavio.mobad.service.MainThreadExecutor;
import com.ixtavio.mobad.ui.util.ClickPositionHelper;
import com.ixtavio.mobad.ui.util.VideoUtils;
import com.ixtavio.mobad.ui.video.VideoData;
import com.ixtavio.mobad.ui.video.VideoPlayCallback;
import com.ixtavio.mobad.ui.video.VideoView;
import com.ixtavio.mobad.web.video.WebViewVideoCallback;
import com.ixtavio.mobad.widget.exposure.ExposureView;

import java.util.List;

public class NativeAdPresenter extends TemplatePresenter {
    private static final String TAG = "Ads-NAPresenter";

    private VideoStateListener videoListener;
    private boolean started = false;
    private boolean quarterReported = false;
    private boolean halfReported = false;
    private boolean threeQuarterReported = false;
    private boolean completeReported = false;
    private VideoView videoView;
    private InteractionListener interactionListener;
    private ExposureView exposureView;
    private FrameLayout mediaWrapper;
    /**
     * Besides the values in this comment, the code also uses 4 (user pause from the web view), 5
     * (web view pause), -2 (set by resetPlayState) and -3 (set when the view is hidden while in
     * -2); the web view close handler also checks for -1.
     */
    private int playState = 0;//0未开始播放,1播放中,2暂停,3播放完毕
    private String posId;
    /**
     * Stays empty until the proxy callback arrives; while it is empty, refreshVideoIfVisible plays
     * nothing.
     */
    private String url = "";
    private boolean viewVisible = false; //view可见性
    /**
     * Last reported playback position, used to resume after a web view pause and sent with click
     * and quartile reports.
     */
    private long playPosition = 0;
    private boolean hasComplianceInfo;
    private AdContext adContext;
    private AdSource adSource;
    private AdData adData;
    private AdParams adParams;
    private boolean isVideo = false;
    /**
     * Set once the VideoView has been told to prepare or play, so that stopVideoView only stops a
     * player that was actually started.
     */
    private boolean pendingUpdate = false;
    /**
     * Counts every start event, including restarts; isEnabled turns false from the second start
     * on.
     */
    private int playCount = 0;
    private FrameLayout mediaContainer;
    /**
     * Position at the previous progress tick; isVideoPercentMet compares it with the new position
     * to detect a quartile crossing.
     */
    private long lastPosition = 0;
    /**
     * Mirrors the container's latest exposure state; performClick rejects clicks while it is
     * false.
     */
    private boolean attached = false;
    private boolean adShown = false;
    private boolean clicked = false;
    private int templateStyle;
    /**
     * Volatile so a release on one thread is seen by the exposure listener and performClick on
     * another.
     */
    private volatile boolean released = false;
    private ExposureView.ExposureListener exposureListener = new ExposureView.ExposureListener(){
        @Override
        public void onExposureChanged(boolean isShown) {
            attached = isShown;
            // adShown makes this fire only once: later hide and show cycles update attached but
            // send no second impression.
            if (isShown && !adShown && !released) {
                adShown = true;
                reportShow(mediaContainer, -1);
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        }
    };

    public NativeAdPresenter(AdContext adContext, String posId, AdData adData, AdParams adParams, final AdListener adListener, AdSource adSource, Bundle bundle) {
        super(adContext.getContext(), adListener, new AdHandler(adContext, posId, new AdRequestParams(adData, adSource, adParams, bundle)), adParams);
        this.adContext = adContext;
        this.posId = posId;
        this.adData = adData;
        this.adParams = adParams;
        // Only video creatives get a proxy preload, and bindMediaView later returns early for
        // anything else.
        this.isVideo = VideoUtils.isVideoCreative(adData.getCreativeType());
        exposureView = new ExposureView(adContext.getContext());
        mediaWrapper = new FrameLayout(adContext.getContext());
        if (isVideo) {
            preloadVideoProxy(adData);
        }
        //广告数据中是否有合规信息
        if (adData.getComplianceInfo() != null) {
            // Compliance views are bound only when both the privacy and the permission url are
            // present; if either is empty, bindComplianceViews does nothing.
            hasComplianceInfo = !TextUtils.isEmpty(adData.getComplianceInfo().privacyUrl) && !TextUtils.isEmpty(adData.getComplianceInfo().permissionUrl);
        } else {
            hasComplianceInfo = false;
        }
        this.adSource = adSource;
        reset(adData, posId, 2056, null, adSource, 1);
    }

    @Override
    public void setTemplateStyle(int templateType) {
        super.setTemplateStyle(templateType);
        this.templateStyle = templateType;
    }


    /**
     * 播放状态，0未开始播放，当开始播放时置为1，播放完毕置为3，暂停播放置为2，暂停之后再次播放则状态置为1
     */


    private VideoPlayCallback videoCallback = new VideoPlayCallback() {
        // VideoView events are forwarded to the same handlers the web view callback uses, so both
        // players share one set of report flags.
        @Override
        public void onVideoPlayComplete(View view) {
            AppLog.debug(TAG, "video status videoPlayComplete");
            onVideoComplete();
        }

        @Override
        public void onVideoPlayStart(View view) {
            AppLog.debug(TAG, "video status videoPlayStart");
            onVideoStart();
        }

        @Override
        public void onVideoPrepared() {

        }

        @Override
        public void onVideoClick(View view, int[] toInts, long durationMs, ClickArea clickedArea) {
            AppLog.debug(TAG, "videoClick ");

            // Converts the touch point into a position relative to mediaContainer before the click
            // is reported.
            int[] p = ClickPositionHelper.getClickPosition(adContext.getContext(), mediaContainer, view, toInts);
            performClick(p, 1);
        }

        @Override
        public void onVideoPlayProgress(View view, long positionMs) {
            AppLog.debug(TAG, "video status videoPlayProgress :" + positionMs);
            // playPosition is stored first because the quartile reports inside onVideoProgress
            // send playPosition, not the argument.
            playPosition = positionMs;
            onVideoProgress(positionMs);
        }

        @Override
        public void onVideoPlayResume(View view, long positionMs) {
            playState = 1;
            playPosition = positionMs;
            AppLog.debug(TAG, "video status videoPlayResume:" + positionMs);
        }

        @Override
        public void onVideoPlayPause(View view, long positionMs) {
            playState = 2;
            playPosition = positionMs;
            AppLog.debug(TAG, "video status videoPlayPause:" + positionMs);
        }

        @Override
        public void onVideoDurationChanged(long positionMs) {

        }
    };

    /**
     * Every start resets the positions. Until completion has been reported, it also clears the
     * start and quartile flags, so a restart after reaching 60% reports start and 25% again; after
     * completion, started stays true and a replay reports nothing.
     */
    private void onVideoStart() {
        playState = 1;
        playCount = playCount + 1;
        playPosition = 0;
        lastPosition = 0;
        if (!completeReported) {
            started = false;
            quarterReported = false;
            halfReported = false;
            threeQuarterReported = false;
        }
        if (!started) {
            // Start is sent with position 0 and percent 0 alongside the creative's duration.
            reportVideoProgress(getVideoDuration(adData), 0, 0);//开始
            started = true;
        }
        if (videoListener != null) {
            videoListener.onVideoPlayStart();
        }

    }


    private void onVideoComplete() {
        playState = 3;
        // The position is pinned to the full duration so the completion report and any later
        // resume use the end point.
        playPosition = getVideoDuration(adData);
        // completeReported is never cleared in the shown code, so completion is reported at most
        // once per presenter.
        if (!completeReported) {
            completeReported = true;
            reportVideoProgress(getVideoDuration(adData), playPosition, 100);//完成
        }
        if (videoListener != null) {
            videoListener.onVideoPlayComplete();
        }
    }

    /**
     * lastPosition is updated only after the checks, so each tick is tested against the previous
     * one. With a 20000 ms video, a tick from 4000 to 5000 crosses 25% and reports it, and the
     * next tick starts from 5000.
     */
    private void onVideoProgress(long currentPosition) {
        try {
            long durationMs = getVideoDuration(adData);
            // At most one quartile is reported per progress tick because of the else-if chain. If
            // playback jumps from 20% to 80%, 25% is sent now, and 50% and 75% cannot follow:
            // lastPosition is already past them when they are next checked.
            if (!quarterReported && isVideoPercentMet(durationMs, currentPosition, 0.25f)) {
                reportVideoProgress(getVideoDuration(adData), playPosition, 25);//25%
                quarterReported = true;
            } else if (!halfReported && isVideoPercentMet(durationMs, currentPosition, 0.5f)) {
                reportVideoProgress(getVideoDuration(adData), playPosition, 50);//50%
                halfReported = true;
            } else if (!threeQuarterReported && isVideoPercentMet(durationMs, currentPosition, 0.75f)) {
                reportVideoProgress(getVideoDuration(adData), playPosition, 75);//75%
                threeQuarterReported = true;
            }
            lastPosition = currentPosition;
        } catch (Exception e) {
            AppLog.error(TAG, "", e);
        }

    }

    /**
     * Prepares without playing and seeks to the saved position; the web view close handler uses
     * this to return to where a paused video stopped.
     */
    private void updateViewData(AdData adData, String url, long seek) {
        if (adData != null && !TextUtils.isEmpty(url) && videoView != null) {
            videoView.prepare(buildViewInfo(adData, url));
            videoView.seekTo(seek);
            pendingUpdate = true;
        }
    }

    private void stopVideoView() {
        // Without the pendingUpdate guard, a hide or a click would stop a player that was never
        // given content.
        if (pendingUpdate && videoView != null) {
            videoView.stop();
            pendingUpdate = false;
        }
    }

    private void refreshViewData(AdData adData, String url) {
        // Unlike updateViewData, this starts playback from the beginning of the given content.
        if (adData != null && !TextUtils.isEmpty(url) && videoView != null) {
            videoView.play(buildViewInfo(adData, url));
            pendingUpdate = true;
        }
    }

    public void release() {
        AppLog.debug(TAG, "release");
        // Idempotent: a second call returns at once. Clearing mediaContainer means a later
        // bindMediaView fails the containment check until bindView runs again.
        if (released) {
            return;
        }
        released = true;
        interactionListener = null;
        videoListener = null;
        if (videoView != null) {
            videoView.destroy();
            videoView = null;
        }
        mediaContainer = null;
    }

    /**
     * 把mediaWrapper,exposureView添加到mediaView中
     */
    private void attachMediaView(Context context, FrameLayout mediaView) {
        // The caller's media view is emptied so that mediaWrapper becomes its only child.
        if (mediaView.getChildCount() > 0) {
            mediaView.removeAllViews();
        }
        // mediaWrapper may still hang in a previously bound media view; Android refuses to add a
        // view that already has a parent, so it is detached first.
        if (mediaWrapper.getParent() != null) {
            ((ViewGroup) mediaWrapper.getParent()).removeView(mediaWrapper);
        }
        // -1 is MATCH_PARENT, so the wrapper fills the media view.
        mediaView.addView(mediaWrapper, new FrameLayout.LayoutParams(-1, -1));

        // The player and its zero-sized exposure probe are created only once; later binds reuse
        // them and only refresh their data.
        if (videoView == null) {
            mediaWrapper.addView(exposureView, 0, 0);
            videoView = new VideoView(context, videoCallback, mediaWrapper);
        }
        // Data is refreshed on every bind with the current url, which may still be empty if the
        // proxy has not answered.
        videoView.setData(buildViewInfo(adData, url));
        // The media area's probe drives playback through visibilityListener, separate from the
        // container probe that drives impressions.
        exposureView.setExposureListener(visibilityListener);
    }

    @Override
    public boolean isEnabled() {
        // True for playCount 0 and 1, false from the second start on.
        if (playCount <= 1) {
            return true;
        }
        return false;
    }

    private void notifyAdFailed(final int code, final String msg) {
        try {
            AppLog.debug(TAG, "notifyOnAdFailed code=" + code + ",msg=" + (msg != null ? msg : "null"));
            // The listener is read when the posted task runs, so if release clears it first, the
            // error is dropped.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null)
                        videoListener.onVideoPlayError(code, msg == null ? "" : msg);
                }
            });
        } catch (Exception e) {
            AppLog.error(TAG, "", e);
        }

    }

    private void preloadVideoProxy(AdData adData) {
        if (adData != null && adData.getVideoFile() != null) {
            // This warms the proxy cache early so playback can start sooner; the video plays from
            // the url it gives.
            VideoProxyUtils.getProxyUrlAsync(adContext.getContext(), adData.getVideoFile().url, new VideoProxyUtils.Listener() {
                @Override
                public void onProxyUrl(String proxyUrl) {
                    // Only the field is updated; nothing starts playback here, so the proxy url is
                    // used on the next visibility change or play attempt.
                    url = proxyUrl;
                }
            });
        }
    }

    private void playVideo() {
        AppLog.debug(TAG, "playVideo");
        // The checks run in order: no data gives 10402, no network gives 10403, no video url gives
        // 10400. Only then is play attempted, with the proxy url, and it does nothing silently
        // while that url is empty or the view is hidden.
        if (adData == null) {
            AppLog.debug(TAG, "empty mAdData");
            notifyAdFailed(10402, "no video to play.");
            return;
        }
        if (!NetUtils.isNetAvailable(adContext.getContext())) {
            AppLog.debug(TAG, "not net");
            notifyAdFailed(10403, "no net,can't play video.");
            return;
        }
        if (adData.getVideoFile() == null || TextUtils.isEmpty(adData.getVideoFile().url)) {
            notifyAdFailed(10400, "no stream video to play.");
            return;
        }
        refreshVideoIfVisible(adData, url);

    }


    /**
     * 播放媒体类型为video的广告
     *
     * @param mediaView 媒体view
     */
    public void bindMediaView(Context context, FrameLayout mediaView, VideoStateListener listener) {
        AppLog.debug(TAG, "bindMediaView nativeMediaView: " + mediaView + ",listener: " + listener);
        // Non-video ads return before the listener is stored, so they never receive video
        // callbacks.
        if (!isVideo) {
            AppLog.info(TAG, "native data is not video data");
            return;
        }
        // A null listener keeps any listener set by an earlier bind.
        if (listener != null) {
            this.videoListener = listener;
        }
        if (mediaView == null) {
            AppLog.warn(TAG, "bindMediaView but bindMediaView is null");
            notifyAdFailed(10210, "MediaView container is null");
            return;
        }
        // mediaContainer is set by bindView; if bindView has not run, this check fails and 10211
        // is reported.
        if (!isViewDescendant(mediaContainer, mediaView)) {
            AppLog.warn(TAG, "bindMediaView but nativeMediaView is not contained");
            notifyAdFailed(10211, "NativeAdvanceContainer is not contain MediaView");
            return;
        }
        attachMediaView(adContext.getContext(), mediaView);
    }

    /**
     * 绑定view点击(点击和曝光上报)
     *
     * @param adContainer  native 广告容器
     * @param onClickView1 普通点击区域
     * @param onClickView2 按钮点击区域
     */
    public void bindView(final Context context, FrameLayout adContainer, ViewBindingInfo viewBindingInfo,
                         List<View> onClickView1, List<View> onClickView2) {
        // mediaContainer is replaced on each call, so clicks and the media containment check
        // follow the most recent container.
        if (context == null || adContainer == null) {
            return;
        }
        this.mediaContainer = adContainer;
        AppLog.debug(TAG, "bind to view");
        ExposureView existingView = null;
        // An ExposureView already in the container is reused, searching from the last child, so
        // that repeated binds do not stack probes.
        for (int i = adContainer.getChildCount() - 1; i >= 0; i--) {
            View cc = adContainer.getChildAt(i);
            if (cc instanceof ExposureView) {
                existingView = (ExposureView) cc;
                AppLog.debug("", "empty not null");
                break;
            }
        }
        if (existingView == null) {
            existingView = new ExposureView(context);
            // The new probe is added with width and height 0, so it adds nothing visible to the
            // layout.
            adContainer.addView(existingView, 0, 0);
            AppLog.debug("", "empty is null, new one");
        }

        existingView.setExposureListener(exposureListener);

        // Ordinary views report NON_CLICK_BT and button views report CLICK_BT; both lists get a
        // touch listener as well as a click listener, and null entries are skipped.
        if (onClickView1 != null && onClickView1.size() > 0) {
            for (View view : onClickView1) {
                TouchClickListener ipsListener = new TouchClickListener() {
                    @Override
                    public void onViewClick(View view, int[] p) {
                        p = ClickPositionHelper.getClickPosition(context, mediaContainer, view, p);
                        performClick(p, ClickArea.NON_CLICK_BT.ordinal());
                    }
                };
                AppLog.debug(TAG, "set listener " + view);
                if (view != null) {
                    view.setOnTouchListener(ipsListener);
                    view.setOnClickListener(ipsListener);
                }
            }
        }
        if (onClickView2 != null && onClickView2.size() > 0) {

            for (View view : onClickView2) {

                TouchClickListener ipsListener = new TouchClickListener() {
                    @Override
                    public void onViewClick(View view, int[] p) {
                        p = ClickPositionHelper.getClickPosition(context, mediaContainer, view, p);
                        performClick(p, ClickArea.CLICK_BT.ordinal());
                    }
                };
                AppLog.debug(TAG, "set buttonView listener " + view);
                if (view != null) {
                    view.setOnTouchListener(ipsListener);
                    view.setOnClickListener(ipsListener);
                }
            }
        }

    }


    /**
     * 绑定合规view
     */
    public void bindComplianceView(Context context, List<View> complianceArea, ComplianceBinder.ComplianceViewList complianceClickGroupList, List<View> adTagView, ComplianceBinder.ComplianceViewList adTagViewGroupList) {
        // The area and ad tag lists must both be non-empty; otherwise nothing is bound and only a
        // log line is written.
        if (context == null || complianceArea == null || complianceArea.size() <= 0 || adTagView == null || adTagView.size() <= 0) {
            AppLog.info(TAG, "bind to Compliance view but null params " + context + "," + complianceArea + "," + adTagView);
            return;
        }
        bindComplianceViews(context, complianceArea, complianceClickGroupList, adTagView, adTagViewGroupList, null, null);
    }

    /**
     * 绑定合规view,含附加区域
     */
    public void bindComplianceViewsWithExtra(Context context, List<View> complianceArea, ComplianceBinder.ComplianceViewList complianceClickGroupList
            , List<View> adTagView, ComplianceBinder.ComplianceViewList adTagViewGroupList, List<View> adExtraArea, ComplianceBinder.ComplianceViewList extraViewGroupList) {
        // Same checks as bindComplianceView, plus a non-empty extra area.
        if (context == null || complianceArea == null || complianceArea.size() <= 0 || adTagView == null || adTagView.size() <= 0 || adExtraArea == null || adExtraArea.size() <= 0) {
            AppLog.info(TAG, "bind to Compliance view but null params " + context + "," + complianceArea + "," + adTagView + "," + adExtraArea);
            return;
        }
        bindComplianceViews(context, complianceArea, complianceClickGroupList, adTagView, adTagViewGroupList, adExtraArea, extraViewGroupList);
    }

    /**
     * 绑定合规view
     */
    private void bindComplianceViews(Context context, List<View> complianceArea, ComplianceBinder.ComplianceViewList complianceClickGroupList
            , List<View> adTagView, ComplianceBinder.ComplianceViewList adTagViewGroupList, List<View> adExtraArea, ComplianceBinder.ComplianceViewList extraViewGroupList) {
        // Reflects the constructor's check that both compliance urls exist.
        if (!hasComplianceInfo) {
            AppLog.debug(TAG, "bind to Compliance view but without complianceInfo");
            return;
        }
        AppLog.debug(TAG, "bind to Compliance view");
        // The binder gets the position id, the ad id and extra info built from adParams, so
        // compliance clicks can be tied to this ad.
        PrivacyBinder.bindPrivacy(context, complianceArea, complianceClickGroupList, adTagView, adTagViewGroupList, adExtraArea, extraViewGroupList,
                adSource, new AdDataContext(posId, adData.getAdId(), AdUtils.createAppExtraInfo(adParams)));

    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    // 媒体view可见性变化时控制视频播放
    private ExposureView.ExposureListener visibilityListener = new ExposureView.ExposureListener() {
        // Autoplay happens only on Wi-Fi or when the video is cached. States -2, 4 and 5 suppress
        // it, but state 3 does not, so a completed VideoView replays on its next show. Hiding
        // moves -2 to -3, so a video reset after a web view session autoplays again only once it
        // has been scrolled away and back.
        @Override
        public void onExposureChanged(boolean isVisible) {
            AppLog.debug(TAG, "onViewVisibile isViewVisible:" + isVisible + ",mCurrentState:" + playState + ",url:" + url);
            viewVisible = isVisible;
            if (isVisible) {
                if (playState != -2 &&
                        playState != 4 &&
                        playState != 5) {
                    if (NetUtils.isWifi(adContext.getContext())
                            || adData.isVideoCached()) {
                        playVideo();
                    }
                }
            } else {
                stopVideoView();
                if (playState == -2) {
                    playState = -3;
                }
            }
        }
    };

    private VideoData.AdViewInfo buildViewInfo(AdData adData, String url) {
        // Uses the url of the first image file, or an empty string when there are none, together
        // with the original video url and the proxy url.
        String streamUrl = adData.getImageFiles() != null && adData.getImageFiles().size() > 0 ? ((FileData) adData.getImageFiles().get(0)).url : "";
        String videoUrl = adData.getVideoFile() != null && !TextUtils.isEmpty(adData.getVideoFile().url) ? adData.getVideoFile().url : "";

        //构造视频播放view的显示信息
        VideoData.AdViewInfo viewInfo =
                new VideoData.AdViewInfo(streamUrl, videoUrl, url, adData.getMediaStyle());

        return viewInfo;
    }

    private void refreshVideoIfVisible(AdData adData, String url) {
        // An empty proxy url or a hidden view makes this a no-op, with no error reported.
        if (!TextUtils.isEmpty(url)) {
            if (viewVisible) { //刷新播放内容
                refreshViewData(adData, url);
            }
        }
    }

    /**
     * This instance is the one handed to reportClick wrapped in ThreadHopCallback; it maps web
     * view player events onto the shared play state.
     */
    private WebViewVideoCallback webViewCallback = new WebViewVideoCallback() {

        @Override
        public void onWebViewVideoProgress(long positionMs) {
            if (playState != 1) {
                playState = 1;
            }
            playPosition = positionMs;
            AppLog.debug(TAG, "video status onWebViewVideoProgress :" + positionMs);
            NativeAdPresenter.this.onVideoProgress(positionMs);
        }

        @Override
        public void onWebViewVideoPause(long positionMs) {
            AppLog.debug(TAG, "video status onWebViewVideoPause " + positionMs);
            // Kept apart from user pause (4) so that on close, an automatic pause resumes at its
            // position while a user pause starts over.
            playState = 5;//当前真实状态为暂停
            playPosition = positionMs;
        }


        @Override
        public void onWebViewVideoUserPause(long positionMs) {
            AppLog.debug(TAG, "video status onWebViewVideoUserPause ");
            playState = 4;
            playPosition = positionMs;
        }


        @Override
        public void onWebViewVideoClose() {
            AppLog.debug(TAG, "video status onWebViewVideoClose mCurrentState:" + playState);
            // Off Wi-Fi with no cache, closing only reloads the player data (if a network exists)
            // and never resumes playback.
            if (!NetUtils.isWifi(adContext.getContext())
                    && !adData.isVideoCached()) {
                if (NetUtils.isNetAvailable(adContext.getContext()) && videoView != null) {
                    videoView.setData(buildViewInfo(adData, url));
                }
                return;
            }
            // States -1, 3 and 4 reset to the beginning; 2 and 5 resume, for example a web view
            // paused at 8000 ms gets prepare plus seek to 8000; a still-playing state 1 falls
            // through unchanged.
            switch (playState) {
                case -1:
                case 3:
                case 4:
                    resetPlayState();
                    break;
                case 2:
                case 5:
                    updateViewData(adData, url, playPosition);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onWebViewVideoStart() {
            AppLog.debug(TAG, "video status onWebViewVideoStart ");
            NativeAdPresenter.this.onVideoStart();
        }

        @Override
        public void onWebViewVideoComplete() {
            AppLog.debug(TAG, "video status onWebViewVideoComplete ");
            NativeAdPresenter.this.onVideoComplete();
            // The reset leaves state -2, so the visibility listener will not restart the ad until
            // it has been hidden once.
            resetPlayState();
        }

        private void resetPlayState() {
            playPosition = 0;
            playState = -2;
            // As in onVideoStart, the flags are cleared only until completion has been reported.
            if (!completeReported) {
                started = false;
                quarterReported = false;
                halfReported = false;
                threeQuarterReported = false;
            }
            if (videoView != null) {
                videoView.setData(buildViewInfo(adData, url));
            }
        }

    };

    /**
     * 判断childView是否为parentView的子孙view
     *
     * @param parentView 父view
     * @param childView  子view
     */
    public static boolean isViewDescendant(View parentView, View childView) {
        // A null argument, or a parent that is not a ViewGroup, gives false; a view is not counted
        // as its own descendant.
        if (parentView == null || childView == null) {
            return false;
        }

        ViewGroup pp = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;

        // A direct child is checked first, which is cheap; only then is the whole subtree
        // searched.
        return pp != null && (pp.indexOfChild(childView) >= 0 || isViewDescendantDeep(pp, childView));

    }

    private static boolean isViewDescendantDeep(ViewGroup parentView, View childView) {

        // A depth-first search that descends only into ViewGroup children and stops at the first
        // match.
        int cc = parentView.getChildCount();
        for (int i = 0; i < cc; i++) {
            if (parentView.getChildAt(i) != null && parentView.getChildAt(i) instanceof ViewGroup) {
                if (isViewDescendant(parentView.getChildAt(i), childView)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isVideoPercentMet(long videoDuration, long currentPosition, float percent) {
        boolean result = false;
        if (0 != videoDuration) {
            try {
                if (getVideoPercent(videoDuration, lastPosition) < percent
                        && getVideoPercent(videoDuration, currentPosition) >= percent) {
                    result = true;
                    AppLog.debug(TAG, "meetVideoPercent percent=" + percent + ",result=" + result);
                }
            } catch (Exception e) {
                AppLog.error(TAG, "", e);
            }
        }
        return result;
    }

    /**
     * A null ad or a failing getter yields 0, which then disables every quartile check.
     */
    private long getVideoDuration(AdData adData) {
        long video = 0;
        if (adData != null) {
            try {
                video = adData.getVideoDuration();
            } catch (Exception e) {
                AppLog.error(TAG, "", e);
            }
        }
        return video;
    }

    /**
     * Clicks before exposure report 10202 to the listener, and this check comes before the release
     * check. The inline player is stopped only when reportClick returns true. !clicked tells
     * reportClick whether this is the first click, and onAdClick reaches the listener only for
     * that first accepted click.
     */
    private void performClick(int p[], int buttonType) {
        if(!attached){
            AppLog.debug(TAG, "click but not attach");
            if(interactionListener!=null){
                interactionListener.onError(10202, "ad hasn't exposed.");
            }
            return;
        }
        if (released) {
            return;
        }
        if(reportClick(buttonType, p, mediaContainer, -1, new ThreadHopCallback(webViewCallback), playPosition, !clicked)){
            stopVideoView();
            if(!clicked){
                if(interactionListener!=null){
                    interactionListener.onAdClick(buttonType);
                }
                clicked = true;
            }
        }

    }
}
