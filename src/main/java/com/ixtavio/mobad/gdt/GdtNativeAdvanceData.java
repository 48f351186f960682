/*
 * Adapts an SDK unified native ad (NativeUnifiedADData) to the program's BaseAdView and
 * ComplianceBinder contracts. The constructor registers a NativeEventListener on the ad, builds
 * the video options and an ExposureView that wraps the SDK MediaView, and, when the ad carries app
 * info, derives compliance data and an AppDetail from it. Callers then attach the ad with
 * bindToView, bindMediaView and the bindComplianceView overloads. SDK click and exposure events
 * pass through NativeEventListener to AdReporter and the InteractionListener; flags shared with
 * the outer class suppress repeats. Getters read the ad directly, and the icon and image lists are
 * cached on first use.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.base.BaseAdView;
import com.ixtavio.mobad.ad.nativead.AdImage;
import com.ixtavio.mobad.ad.nativead.AdImageItem;
import com.ixtavio.mobad.ad.nativead.AppDetail;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.InteractionListener;
import com.ixtavio.mobad.ad.nativead.VideoStateListener;
import com.ixtavio.mobad.ad.nativead.ViewBindingInfo;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.ad.privacy.PrivacyHelper;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ui.util.ViewClickUtils;
import com.ixtavio.mobad.ui.view.ExposureView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdvanceData extends BaseAdView implements ComplianceBinder {
  private VideoOption videoOption;
  private FrameLayout adContainer;
  private AdImage logoItem;
  private String placementId;
  public NativeUnifiedADData nativeData;
  /**
   * Set after the first exposure is reported, so later onADExposed callbacks do nothing.
   */
  private boolean exposed = false;
  /**
   * Set after the first click that lands outside clickViews; clicks on the two kinds of area are
   * deduplicated separately.
   */
  private boolean clickedOutside = false;
  /**
   * Set after the first click on a view in clickViews.
   */
  private boolean clickedInViews = false;
  private PrivacyHelper privacyHelper;
  private ComplianceInfo complianceInfo;
  private String traceId;
  private AdReporter reportHelper;
  private VideoStateListener videoListener;
  private InteractionListener adListener;
  /**
   * Holds the creativeViews list given to bindToView, not the click list; onADClicked uses it to
   * tell inner clicks from outer ones.
   */
  private List<View> clickViews;
  /**
   * Stored by setClickPosition and sent with the exposure report.
   */
  private int clickPosition;
  /**
   * Created once in the constructor and moved into whichever container the latest bindMediaView
   * call supplies.
   */
  private ExposureView mediaWrapper;
  private MediaView mediaView;
  private AppDetail appInfo;
  /**
   * Lazily built cache; it stays null while the ad has no icon URL.
   */
  private List<AdImage> icons;
  private List<AdImage> images;
  /**
   * 视频自动播放策略
   */
  private int autoPlayPolicy = 0;
  /**
   * 视频自动播放时是否静音
   */
  private boolean autoPlayMuted = true;
  /**
   * 视频播放前是否展示视频封面
   */
  private boolean needCoverImage = true;
  /**
   * 视频播放时是否展示视频进度条
   */
  private boolean needProgressBar = true;
  /**
   * 视频是否允许点击跳转详情页
   */
  private boolean enableDetailPage = true;
  /**
   * 视频是否由用户控制
   */
  private boolean enableUserControl = false;

  /**
   * The ad must be non-null, because its methods are called here without a check.
   */
  public GdtNativeAdvanceData(
      Context context,
      NativeUnifiedADData nativeUnifiedADData,
      String placementId2,
      AdImage logoImageInfo,
      String traceId,
      PrivacyHelper privacyHelper,
      AdReporter reportHelper) {
    this.reportHelper = reportHelper;
    this.nativeData = nativeUnifiedADData;
    this.logoItem = logoImageInfo;
    this.traceId = traceId;
    // Registered before any binding so that click, error and exposure events reach this object
    // from the start.
    nativeUnifiedADData.setNativeAdEventListener(new GdtNativeAdvanceData.NativeEventListener());
    this.placementId = placementId2;
    // Java runs the field initializers before this body, so the options come from the defaults
    // above; changing those fields later does not change this built VideoOption.
    videoOption =
        new VideoOption.Builder()
            .setAutoPlayMuted(autoPlayMuted)
            .setAutoPlayPolicy(autoPlayPolicy)
            .setNeedCoverImage(needCoverImage)
            .setNeedProgressBar(needProgressBar)
            .setEnableDetailPage(enableDetailPage)
            .setEnableUserControl(enableUserControl)
            .build();
    mediaWrapper = new ExposureView(context);
    mediaView = new MediaView(context);
    mediaWrapper.addView(mediaView);
    // Playback resumes each time the wrapper becomes visible; becoming hidden triggers nothing
    // here.
    mediaWrapper.setExposureListener(
        new ExposureView.ExposureListener() {
          @Override
          public void onExposureChanged(boolean isShow) {
            if (isShow) {
              NativeUnifiedADData nativeUnifiedADData = GdtNativeAdvanceData.this.nativeData;
              if (nativeUnifiedADData != null) {
                nativeUnifiedADData.resume();
              }
            }
          }
        });
    this.privacyHelper = privacyHelper;
    // Without app info, complianceInfo and appInfo stay null, so compliance binding only logs and
    // getAppDetail returns null.
    if (nativeUnifiedADData.getAppMiitInfo() != null) {
      NativeUnifiedADAppMiitInfo nativeUnifiedADAppMiitInfo = nativeUnifiedADData.getAppMiitInfo();
      complianceInfo =
          new ComplianceInfo(
              nativeUnifiedADAppMiitInfo.getPrivacyAgreement(),
              nativeUnifiedADAppMiitInfo.getPermissionsUrl(),
              nativeUnifiedADAppMiitInfo.getDescriptionUrl());
      appInfo = new GdtNativeAdvanceData.AppInfo(nativeUnifiedADAppMiitInfo);
    }
    LogTool.i(
        "GDTNativeAdvanceData",
        "GDT native Creative = "
            + nativeUnifiedADData.getAdPatternType()
            + ","
            + nativeUnifiedADData.getPictureHeight()
            + ","
            + nativeUnifiedADData.getPictureWidth());
  }

  /**
   * Reports a media failure to the video listener on the main thread, and only if a listener has
   * been set; a null message is passed on as an empty string.
   */
  private void notifyOnAdFailed(final int code, final String msg) {
    LogTool.i(
        "GDTNativeAdvanceData",
        "notifyOnAdFailed code=" + code + ",msg=" + (msg != null ? msg : "null"));
    if (videoListener != null) {
      new Handler(Looper.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  videoListener.onVideoPlayError(code, null != msg ? msg : "");
                }
              });
    }
  }

  /**
   * Shared by both bindComplianceView overloads; the five-argument one passes null close views and
   * a null close listener. Each listener is wrapped in a ComplianceCallbackAdapter, which drops
   * callbacks when its list is null.
   */
  private void bindComplianceViews(
      Context context,
      List<View> complianceClickableViews,
      ComplianceBinder.ComplianceViewList complianceClickListener,
      List<View> complianceShowViews,
      ComplianceBinder.ComplianceViewList complianceShowListener,
      List<View> complianceCloseViews,
      ComplianceBinder.ComplianceViewList complianceCloseListener) {
    if (complianceInfo == null) {
      LogTool.i("GDTNativeAdvanceData", "bind to Compliance view but without complianceInfo");
      return;
    }
    LogTool.i("GDTNativeAdvanceData", "bind to Compliance view");
    ComplianceViewBinder.bind(
        context,
        complianceClickableViews,
        new GdtNativeAdvanceData.ComplianceCallbackAdapter(complianceClickListener),
        complianceShowViews,
        new GdtNativeAdvanceData.ComplianceCallbackAdapter(complianceShowListener),
        complianceCloseViews,
        new GdtNativeAdvanceData.ComplianceCallbackAdapter(complianceCloseListener),
        privacyHelper,
        complianceInfo);
  }

  @Override
  public String getTitle() {
    return nativeData.getTitle();
  }

  @Override
  public void sendLossNotification(int state, String winnerPlatformId, int reason) {
    // Only the state is forwarded; the winner platform id and the reason are not used.
    BiddingNotifier.sendLoss(state, nativeData);
  }

  /**
   * A null context returns before the listener is stored. A non-null listener replaces the earlier
   * one, and a null listener keeps it.
   */
  @Override
  public void bindMediaView(Context context, FrameLayout view, VideoStateListener listener) {
    if (context == null) {
      return;
    }
    if (listener != null) {
      videoListener = listener;
    }
    if (view == null) {
      LogTool.w("GDTNativeAdvanceData", "bindMediaView but frameLayout is null");
      // The failure goes to the video listener asynchronously through notifyOnAdFailed; a missing
      // ad further down is only logged.
      notifyOnAdFailed(10210, "MediaView container is null");
    } else if (nativeData == null) {
      LogTool.w("GDTNativeAdvanceData", "bindMediaView but mNativeData is null");
    } else {
      // A View can have only one parent, so the wrapper is detached from any earlier container
      // first; otherwise addView would throw IllegalStateException on a second bind.
      view.removeAllViews();
      if (mediaWrapper.getParent() != null) {
        ((ViewGroup) mediaWrapper.getParent()).removeView(mediaWrapper);
      }
      view.addView(mediaWrapper);
      nativeData.bindMediaView(
          mediaView,
          videoOption,
          new NativeADMediaListener() {
            @Override
            public void onVideoClicked() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoClicked");
            }

            @Override
            public void onVideoCompleted() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoCompleted");
              if (videoListener != null) {
                videoListener.onVideoPlayComplete();
              }
            }

            @Override
            public void onVideoError(AdError adError) {
              LogTool.i(
                  "GDTNativeAdvanceData",
                  "GDTNativeAdvanceData onVideoError msg=" + adError.getErrorMsg());
              if (videoListener != null) {
                // The SDK error code is passed through ErrorCodeMapper, and the mapped code is
                // used both as the code and inside the message.
                videoListener.onVideoPlayError(
                    ErrorCodeMapper.map(adError.getErrorCode()),
                    "gdt errorCode:"
                        + ErrorCodeMapper.map(adError.getErrorCode())
                        + ",error msg:"
                        + adError.getErrorMsg());
              }
            }

            @Override
            public void onVideoInit() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoInit");
            }

            @Override
            public void onVideoLoaded(int i) {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoLoaded");
            }

            @Override
            public void onVideoLoading() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoLoading");
            }

            @Override
            public void onVideoPause() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoPause");
            }

            @Override
            public void onVideoReady() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoReady");
            }

            @Override
            public void onVideoResume() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoResume");
            }

            @Override
            public void onVideoStart() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoStart");
              if (videoListener != null) {
                videoListener.onVideoPlayStart();
              }
            }

            @Override
            public void onVideoStop() {
              LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoStop");
            }
          });
    }
  }

  /**
   * The container must be a NativeAdContainer, or the cast throws ClassCastException. It is kept
   * for the exposure report's view data, and clickViews is set to creativeViews.
   */
  @Override
  public void bindToView(
      Context context,
      FrameLayout adContainer2,
      ViewBindingInfo info,
      List<View> clickViews2,
      List<View> creativeViews) {
    adContainer = adContainer2;
    clickViews = creativeViews;
    // The SDK is given zero-size layout parameters, the click views and the creative views.
    nativeData.bindAdToView(
        context,
        (NativeAdContainer) adContainer2,
        new FrameLayout.LayoutParams(0, 0),
        clickViews2,
        creativeViews);
  }

  /**
   * Both the clickable and the show lists must be non-empty, and the context non-null; otherwise
   * the call is logged and ignored.
   */
  @Override
  public void bindComplianceView(
      Context context,
      List<View> complianceClickableViews,
      ComplianceBinder.ComplianceViewList complianceClickListener,
      List<View> complianceShowViews,
      ComplianceBinder.ComplianceViewList complianceShowListener) {
    if (context == null
        || complianceClickableViews == null
        || complianceClickableViews.size() <= 0
        || complianceShowViews == null
        || complianceShowViews.size() <= 0) {
      LogTool.i(
          "GDTNativeAdvanceData",
          "bind to Compliance view but null params "
              + context
              + ","
              + complianceClickableViews
              + ","
              + complianceShowViews);
      return;
    }
    bindComplianceViews(
        context,
        complianceClickableViews,
        complianceClickListener,
        complianceShowViews,
        complianceShowListener,
        null,
        null);
  }

  /**
   * Same as the five-argument overload, but the close views must also be non-empty.
   */
  @Override
  public void bindComplianceView(
      Context context,
      List<View> complianceClickableViews,
      ComplianceBinder.ComplianceViewList complianceClickListener,
      List<View> complianceShowViews,
      ComplianceBinder.ComplianceViewList complianceShowListener,
      List<View> complianceCloseViews,
      ComplianceBinder.ComplianceViewList complianceCloseListener) {
    if (context == null
        || complianceClickableViews == null
        || complianceClickableViews.size() <= 0
        || complianceShowViews == null
        || complianceShowViews.size() <= 0
        || complianceCloseViews == null
        || complianceCloseViews.size() <= 0) {
      LogTool.i(
          "GDTNativeAdvanceData",
          "bind to Compliance view but null params "
              + context
              + ","
              + complianceClickableViews
              + ","
              + complianceShowViews
              + ","
              + complianceCloseViews);
      return;
    }
    bindComplianceViews(
        context,
        complianceClickableViews,
        complianceClickListener,
        complianceShowViews,
        complianceShowListener,
        complianceCloseViews,
        complianceCloseListener);
  }

  @Override
  public void setInteractionListener(InteractionListener twtInteractionListener) {
    adListener = twtInteractionListener;
  }

  @Override
  public boolean isBuyerSupported(String buyerId) {
    return true;
  }

  @Override
  public String getDesc() {
    return nativeData.getDesc();
  }

  @Override
  public void sendWinNotification(int winPrice) {
    BiddingNotifier.sendWin(nativeData);
  }

  /**
   * When the ad has no icon URL, this returns null and the check is repeated on every call,
   * because nothing is cached.
   */
  @Override
  public List<AdImage> getIconList() {
    if (icons != null) {
      return icons;
    }
    if (!TextUtils.isEmpty(nativeData.getIconUrl())) {
      icons = new ArrayList();
      icons.add(new AdImageItem(nativeData.getIconUrl(), ""));
    }
    return icons;
  }

  @Override
  public void setClickPosition(int position) {
    this.clickPosition = position;
  }

  /**
   * Once built, the list is non-null and cached, and may be empty. Pattern type 3 lists every URL
   * from getImgList without sizes. Any other type gives at most the single getImgUrl entry with
   * the picture height and width.
   */
  @Override
  public List<AdImage> getImageList() {
    if (images != null) {
      return images;
    }
    if (nativeData.getAdPatternType() == 3) { // 图组
      images = new ArrayList();
      if (nativeData.getImgList() != null) {
        for (String url : nativeData.getImgList()) {
          images.add(new AdImageItem(url, ""));
        }
      }
    } else {
      images = new ArrayList();
      if (!TextUtils.isEmpty(nativeData.getImgUrl())) {
        images.add(
            new AdImageItem(
                nativeData.getImgUrl(),
                "",
                nativeData.getPictureHeight(),
                nativeData.getPictureWidth()));
      }
    }
    return images;
  }

  @Override
  public int getEcpm() {
    return nativeData.getECPM();
  }

  /**
   * Traced mapping: pattern 2 gives 13, 3 gives 8, and any value other than 1 to 4 gives 0. Types
   * 1 and 4 fall through to the size check; for example, a 720-high, 1280-wide picture gives 6,
   * and a 1280-high, 720-wide one gives 15.
   */
  @Override
  public int getCreativeType() {
    int patternType = nativeData.getAdPatternType();
    if (patternType != 1) {
      if (patternType == 2) return 13;
      if (patternType == 3) return 8;
      if (patternType != 4) return 0;
    }
    if (nativeData.getPictureHeight() > nativeData.getPictureWidth()) {
      return 15;
    }
    return 6;
  }

  @Override
  public int getVideoDuration() {
    return nativeData.getVideoDuration();
  }

  @Override
  public AdImage getLogo() {
    return logoItem;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public String getLabel() {
    return "";
  }

  @Override
  public String getActionText() {
    // App ads get a download label, and all other ads a view label.
    if (nativeData.isAppAd()) {
      return "点击下载";
    }
    return "点击查看";
  }

  /**
   * The listener is cleared first so that SDK callbacks arriving during teardown do not reach the
   * caller. clickViews is the caller's creativeViews list, so only the reference is dropped.
   */
  @Override
  public void destroy() {
    // clickViews is the caller's creativeViews list, so only the reference is cleared here.
    adListener = null;
    if (nativeData != null) {
      nativeData.destroy();
    }
    if (privacyHelper != null) {
      privacyHelper.release();
    }
    clickViews = null;
  }

  @Override
  public AppDetail getAppDetail() {
    return appInfo;
  }

  @Override
  public String getExtraText() {
    return null;
  }

  @Override
  public int getExtraType() {
    return 0;
  }

  @Override
  public List<AdImage> getExtraImages() {
    return null;
  }

  /**
   * Forwards click and close events from ComplianceViewBinder to the caller's ComplianceViewList,
   * and ignores them when that list is null.
   */
  public static class ComplianceCallbackAdapter
      implements ComplianceViewBinder.ComplianceCallback {
    private ComplianceBinder.ComplianceViewList viewList;

    public ComplianceCallbackAdapter(ComplianceBinder.ComplianceViewList vlist) {
      this.viewList = vlist;
    }

    @Override
    public void onClose() {
      if (viewList == null) {
        return;
      }
      viewList.onClose();
    }

    @Override
    public void onClick(View view) {
      if (viewList == null) {
        return;
      }
      viewList.onClick(view);
    }
  }

  /**
   * Exposes the SDK app info as AppDetail; every getter returns null when that info is null.
   */
  public static class AppInfo implements AppDetail {
    NativeUnifiedADAppMiitInfo miitInfo;

    public AppInfo(NativeUnifiedADAppMiitInfo miitInfo2) {
      miitInfo = miitInfo2;
    }

    @Override
    public String getVersionName() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getVersionName();
    }

    @Override
    public String getAuthorName() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getAuthorName();
    }

    @Override
    public String getAppName() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getAppName();
    }

    @Override
    public String getPrivacyAgreement() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getPrivacyAgreement();
    }

    @Override
    public String getPermissionsUrl() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getPermissionsUrl();
    }

    @Override
    public String getDescriptionUrl() {
      if (null == miitInfo) {
        return null;
      }
      return miitInfo.getDescriptionUrl();
    }
  }

  /**
   * Receives the SDK events for the ad registered in the constructor and uses the outer object's
   * flags, clickViews, adContainer and listeners.
   */
  public class NativeEventListener extends NativeADEventListenerWithClickInfo {
    @Override
    public void onADClicked(View clickedView) {
      LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onADClicked");
      int type = 2;
      boolean isInnerClick = false;

      // A click counts as inner when the clicked view is the same object as an entry in
      // clickViews; a null view or an unbound ad always counts as outer.
      if (clickedView != null && clickViews != null) {
        for (int i = 0; i < clickViews.size(); i++) {
          if (clickViews.get(i) == clickedView) {
            isInnerClick = true;
          }
        }
      }

      if (isInnerClick) {
        type = 1;
      }

      // Each click area is reported as a new click only the first time
      boolean clicked;
      // Example: a first click on a creative view reports new=true and calls onAdClick(1). A
      // second click there reports new=false with no callback. A later click elsewhere reports
      // new=true and calls onAdClick(2).
      if (isInnerClick) {
        clicked = clickedInViews;
      } else {
        clicked = clickedOutside;
      }
      // Every click is reported, with the last flag showing whether it is the first in its area;
      // reportHelper must be non-null.
      reportHelper.reportClick(
          placementId,
          traceId,
          "",
          !clicked,
          ViewClickUtils.getClickData(clickedView),
          ViewUtils.getViewData(clickedView));

      if (!clicked && adListener != null) {
        adListener.onAdClick(type);
      }

      // The flag is set after the report and callback, so the first click in each area is the one
      // counted as new.
      if (isInnerClick) {
        clickedInViews = true;
      } else {
        clickedOutside = true;
      }
    }

    @Override
    public void onADError(AdError adError) {
      // Forwarded to the interaction listener with the mapped code, if a listener is set.
      LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onADError msg=" + adError.getErrorMsg());
      if (adListener != null) {
        adListener.onError(
            ErrorCodeMapper.map(adError.getErrorCode()),
            "gdt error msg:" + adError.getErrorMsg());
      }
    }

    @Override
    public void onADExposed() {
      LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onADExposed");
      // The report therefore always carries true as its first-exposure flag. adContainer is null
      // if bindToView has not run yet.
      if (!exposed) {
        reportHelper.reportExposure(
            placementId,
            traceId,
            !exposed,
            clickPosition,
            ViewUtils.getViewData(adContainer));
        exposed = true;
        if (adListener != null) {
          adListener.onAdShow();
        }
      }
    }

    @Override
    public void onADStatusChanged() {
      LogTool.i("GDTNativeAdvanceData", "GDTNativeAdvanceData onADStatusChanged");
    }
  }
}
