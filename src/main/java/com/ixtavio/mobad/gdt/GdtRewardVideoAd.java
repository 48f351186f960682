/*
 * Loads and shows rewarded video ads through a GdtRewardAdapter, passing the SDK listener's
 * callbacks on to the base reward ad's dispatch methods and to the reporter. loadAd builds the
 * adapter and its listener once, stamps loadTime and starts a load. onADLoad compares the SDK ad's
 * eCPM with the reporter's floor, then either fails or dispatches the load with a callable that
 * resets the clicked and completed flags. showAd shows the ad through the adapter. The bidding
 * methods reach the SDK ad through getRewardVideoAd, which returns null while no adapter exists.
 */
package com.ixtavio.mobad.gdt;

import ad.overlay.AdDisplayManager;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ad.report.ReportHelper;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class GdtRewardVideoAd extends com.ixtavio.mobad.base.BaseRewardAd {
  private boolean clicked = false;
  private boolean videoCompleted = false;
  private com.ixtavio.mobad.gdt.adapter.GdtRewardAdapter adapter;
  /**
   * The constructor's context is kept so showAd can pass it to the adapter when it is an Activity.
   * The application context is used to build the adapter.
   */
  private Context activityContext;
  private Context appContext;
  private AdReporter reporter;
  private long loadTime;
  private int price;
  private String posId;
  private String placementId;
  private String requestId;
  private String appId;

  public GdtRewardVideoAd(Context context, String appId, String posId, String placementId, int type, RewardAdListener adListener, AdReporter reporter) {
    super(type, adListener);
    activityContext = context;
    appContext = context.getApplicationContext();
    this.reporter = reporter;
    this.posId = posId;
    this.placementId = placementId;
    this.appId = appId;
  }


  @Override
  public void destroy() {
    super.destroy();
    // Once the adapter is cleared, getRewardVideoAd returns null, so bidding notices do nothing,
    // getEcpm returns 0, and the next loadAd builds a new adapter.
    adapter = null;
    appContext = null;
    activityContext = null;
  }


  @Override
  public void notifyWin(int price) {
    BiddingNotifier.sendWin(getRewardVideoAd());
  }

  @Override
  public void notifyLoss(int state, String msg, int price) {
    BiddingNotifier.sendLoss(state, getRewardVideoAd());
  }

  @Override
  public int getEcpm() {
    // Returns 0 unless isReady holds (status 2) and an SDK ad exists.
    return BiddingNotifier.getBidEcpm(this, getRewardVideoAd());
  }

  @Override
  public boolean showAd(boolean showImmidiatly) {
    LogTool.debug("GDTRewardedVideoAd", "doShow()");
    // The show is reported even when no adapter exists, and the method returns true in every case.
    ReportHelper.reportShow(reporter, posId, requestId);
    if (adapter != null) {
      // A context that is not an Activity falls back to the adapter's showDefault.
      if (activityContext instanceof Activity) {
        adapter.show((Activity) activityContext);
      } else {
        adapter.showDefault();
      }
    }
    return true;
  }

  @Override
  public void setPrice(int price) {
    this.price = price;
  }

  @Override
  public boolean loadAd(String requestId) {
    if (!AdDisplayManager.dialogRef(posId)) {
      return false;
    }
    this.requestId = requestId;
    reporter.onLoadStart();
    com.ixtavio.mobad.gdt.AdHelper.init(reporter);
    price = 0;
    if (adapter == null) {
      adapter = new com.ixtavio.mobad.gdt.adapter.GdtRewardAdapter(appContext, placementId, new RewardVideoADListener() {
        @Override
        public void onADLoad() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADLoad");
          Map<String, String> extMap = new HashMap<>();
          long floorPrice = reporter.getBidFloor(posId, placementId);
          // The eCPM is read from the SDK ad each time it is used. A positive floor above it fails
          // the load: a floor of 800 against an eCPM of 600 reports N800. A floor of 0 always
          // passes and reports Y0.
          if (floorPrice > 0 && floorPrice > BiddingNotifier.getEcpm(getRewardVideoAd())) {
            extMap.put("isBiddingSucWithThreshold", "N" + floorPrice);
            reporter.reportLoaded(posId, GdtRewardVideoAd.this.requestId, SystemClock.elapsedRealtime() - loadTime, BiddingNotifier.getEcpm(getRewardVideoAd()), extMap);
            notifyLoadError(-1, ErrorMessages.get(-1));
            LogTool.debug("GDTRewardedVideoAd", "price", BiddingNotifier.getEcpm(getRewardVideoAd()), "is lower than threshold", floorPrice);
          } else {
            extMap.put("isBiddingSucWithThreshold", "Y" + floorPrice);
            reporter.reportLoaded(posId, GdtRewardVideoAd.this.requestId, SystemClock.elapsedRealtime() - loadTime, BiddingNotifier.getEcpm(getRewardVideoAd()), extMap);
            // dispatchLoaded receives this callable. It resets videoCompleted and clicked so both
            // flags start false for the new ad.
            runCallable(new Callable<Boolean>() {
              @Override
              public Boolean call() throws Exception {
                videoCompleted = false;
                clicked = false;
                return true;
              }
            });
          }
        }

        @Override
        public void onVideoCached() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onVideoCached");
        }

        @Override
        public void onReward(Map<String, Object> map) {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onReward");
          reporter.reportReward(posId, GdtRewardVideoAd.this.requestId);
          notifyReward();
        }

        @Override
        public void onVideoComplete() {
          LogTool.debug("GDTRewardedVideoAd", "oGDTRewardedVideoAd nVideoComplete");
          // Completion is ignored once the status is 5. No other callback in this listener checks
          // the status.
          if (getStatus() == 5) {
            return;
          }
          videoCompleted = true;
          notifyVideoComplete();
        }

        @Override
        public void onADExpose() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADExpose");
          // Exposure is always reported as first, with the price from setPrice, which loadAd
          // resets to 0.
          reporter.reportExpose(posId, GdtRewardVideoAd.this.requestId, true, price, ViewUtils.buildViewExtra(null));
          notifyExposed();
        }

        @Override
        public void onADClick() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADClick");
          // The first-click flag is true only until clicked is set below. dispatchVideoClick and
          // dispatchVideoClose always get 0.
          reporter.reportVideoClick(posId, GdtRewardVideoAd.this.requestId, "", !clicked, ViewUtils.buildViewExtra(null));
          clicked = true;
          dispatchVideoClick(0L);
        }

        @Override
        public void onADClose() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADClose");
          reporter.reportClose(posId, GdtRewardVideoAd.this.requestId);
          dispatchVideoClose(0L);
          notifyClose();
        }

        @Override
        public void onADShow() {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADShow");
        }

        @Override
        public void onError(AdError adError) {
          LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onError");
          reporter.reportLoadError(posId, GdtRewardVideoAd.this.requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - loadTime, ViewUtils.buildErrorExtra(adError.getErrorCode(), adError.getErrorMsg()));
          // The reporter gets the SDK code unchanged, while the caller gets it translated by
          // ErrorCodeMapper.map, as a failure through dispatchFailure.
          notifyShowError(ErrorCodeMapper.map(adError.getErrorCode()), new StringBuilder().append("gdt, code:").append(adError.getErrorCode()).append(",msg:").append(adError.getErrorMsg()).toString());
        }
      }, reporter, com.ixtavio.mobad.gdt.adapter.GdtAdParams.create(posId, placementId));
    }
    loadTime = SystemClock.elapsedRealtime();
    // Unlike the native template ad, this path reports no request and sets no adapter timeout.
    adapter.load();
    return true;
  }

  @Override
  public boolean isReady() {
    // getEcpm relies on this check, so a price is read only while the base status is 2.
    return getStatus() == 2;
  }


  private void notifyExposed() {
    dispatchShow();
  }

  private void notifyClose() {
    dispatchAdClose();
  }

  private void notifyReward(Object... extra) {
    dispatchReward(extra);
  }

  private void notifyVideoComplete() {
    dispatchVideoComplete();
  }

  private void notifyLoadError(int code, String msg) {
    dispatchFailure(code, msg);
  }

  private void notifyShowError(int code, String msg) {
    dispatchFailure(code, msg);
  }

  private void runCallable(Callable<Boolean> callable) {
    dispatchLoaded(callable);
  }

  /**
   * Returns null before the first load and after destroy. BiddingNotifier treats null as price 0
   * and skips the notices.
   */
  private RewardVideoAD getRewardVideoAd() {
    if (null != adapter) {
      return adapter.getRewardVideoAD();
    }
    return null;
  }
}
