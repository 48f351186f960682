/*
 * Loads template native ads through an adapter and passes its callbacks on to the base class's
 * dispatch methods and to the reporter. loadAd builds the adapter and its listener once, then on
 * each call resets the price, stamps loadTime and starts a load. onADLoaded wraps each returned
 * SDK view in an AdViewHolder and records it in viewMap. It then fails the load if the first
 * view's eCPM is below the reporter's floor, and otherwise dispatches success. Later render,
 * exposure, click and close callbacks look up the holder in viewMap by the SDK view, and the
 * clicked and exposed flags mark only the first click or exposure as first.
 */
package com.ixtavio.mobad.gdt;

import ad.overlay.AdDisplayManager;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.base.BaseAdView;
import com.ixtavio.mobad.ad.nativead.AdListener;
import com.ixtavio.mobad.ad.nativead.AdSizeParams;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.common.view.ViewHelper;
import com.ixtavio.mobad.gdt.report.EventParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class GdtNativeTemplateAd extends com.ixtavio.mobad.base.BaseAd2 {
  private final int TYPE = 1;
  private Context context;
  private AdReporter reporter;
  private String posId;
  private String sceneId;
  private String placementId;
  private com.ixtavio.mobad.gdt.adapter.GdtNativeAdapter adapter;
  private AdListener adListener;
  /**
   * Each flag is set on the first click or exposure, so later reports pass false as the
   * first-event flag. clicked is reset to false when a load succeeds.
   */
  private volatile boolean clicked;
  private volatile boolean exposed;
  private String requestId;
  private long loadTime;
  private ADSize adSize;
  /**
   * Maps each SDK view to the holder that wraps it, so callbacks that receive only the SDK view
   * can hand the caller the same AdView. Entries are removed on close or release, and all are
   * cleared on destroy.
   */
  private Map<NativeExpressADView, AdView> viewMap;
  /**
   * Set by the caller through a holder's setPrice, reset to 0 on each load, and sent to the
   * reporter on exposure.
   */
  private int price;

  public GdtNativeTemplateAd(Context context, AdSizeParams adSizeParams, String sceneId, String posId, String placementId,
      AdListener adListener, AdReporter reporter) {
    super(adListener);
    clicked = false;
    exposed = false;
    viewMap = new ConcurrentHashMap<>();
    this.context = context.getApplicationContext();
    this.reporter = reporter;
    this.posId = posId;
    this.placementId = placementId;
    this.sceneId = sceneId;
    this.adListener = adListener;
    // Each dimension stays 0 when no size params are given or when its mode is not 0.
    int width = 0;
    int height = 0;
    if (null != adSizeParams) {
      // -1 is full width, -2 is auto height
      width = adSizeParams.widthMode == 0 ? -1 : 0;
      height = adSizeParams.heightMode == 0 ? -2 : 0;
    }
    adSize = new ADSize(width, height);
  }

  @Override
  public void destroy() {
    super.destroy();
    if (null != viewMap) {
      viewMap.clear();
    }
    // With the adapter dropped, the next loadAd builds a new adapter and listener.
    adapter = null;
  }

  @Override
  public boolean loadAd(String requestId) {
    // The load is skipped and false is returned when AdDisplayManager.dialogRef rejects this
    // position id.
    if (!AdDisplayManager.dialogRef(posId)) {
      return false;
    }
    // The listener reads requestId from the outer instance on each callback, so reports made after
    // a reload carry the newest request id.
    this.requestId = requestId;
    reporter.onLoadStart();
    com.ixtavio.mobad.gdt.AdHelper.init(reporter);
    price = 0;
    // The adapter, its listener and its timeout of 300 are set up only on the first load or after
    // destroy. Later loads reuse them.
    if (null == adapter) {
      adapter = new com.ixtavio.mobad.gdt.adapter.GdtNativeAdapter(context, adSize, placementId, new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADLoaded");
          // A null or empty list is passed on as a load error rather than a success.
          if (null != list && list.size() > 0) {
            // VIP enabled: the loaded ad is not used
            if (reporter.isVipEnabled(4)) {
              reporter.reportLoadFailed(posId, GdtNativeTemplateAd.this.requestId, -1, SystemClock.elapsedRealtime() - loadTime);
              reporter.reportEvent("event_vip_exercise", EventParams.of(posId));
              notifyShowError(-1, ErrorMessages.get(-1));
              LogTool.info("GDTNativeTempletAd", "vip is enable");
              return;

            }
            // Null views are skipped. Each holder is put in viewMap before dispatch so that later
            // callbacks for its view can find it.
            List<AdView> viewList = new ArrayList();
            for (NativeExpressADView view : list) {
              if (null != view) {
                AdViewHolder holder = new AdViewHolder(view);
                viewMap.put(view, holder);
                viewList.add(holder);
              }
            }
            // Only the first view's eCPM is compared with the floor. This local price hides the
            // price field, which stays 0 until setPrice is called.
            int price = getFirstEcpm(viewList);
            long floorPrice = reporter.getBidFloor(posId, placementId);
            Map<String, String> extMap = new HashMap<>();
            // A positive floor above the price fails the load: a floor of 500 and a price of 300
            // records N500 in the extras. A floor of 0, or a price at or above the floor, records
            // Y plus the floor and continues.
            if (floorPrice > 0 && floorPrice > price) {
              extMap.put("isBiddingSucWithThreshold", "N" + floorPrice);
              reporter.reportLoaded(posId, GdtNativeTemplateAd.this.requestId, SystemClock.elapsedRealtime() - loadTime, price, extMap);
              notifyClickError(-1, ErrorMessages.get(-1));
              LogTool.debug("GDTNativeTempletAd", "price", price, "is lower than threshold", floorPrice);
              return;
            } else {
              extMap.put("isBiddingSucWithThreshold", "Y" + floorPrice);
              reporter.reportLoaded(posId, GdtNativeTemplateAd.this.requestId, SystemClock.elapsedRealtime() - loadTime, price, extMap);
            }
            // dispatchLoadSuccess receives this callable with the holders. It clears the click
            // flag, so the first click on the new ads is reported as first.
            runCallable(new Callable<Boolean>() {
              @Override
              public Boolean call() throws Exception {
                setClicked(false);
                return true;
              }
            }, viewList);
          } else {
            if (null != adListener) {
              notifyLoadError(-1, "-1,gdt interaction load empty");
            }
          }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onRenderSuccess");
          // Callbacks that arrive once the status is 5 are dropped. Without a listener, nothing is
          // dispatched.
          if (getStatus() == 5) {
            return;
          }
          if (null == adListener) {
            return;
          }
          AdView adView = null;
          if (null != view) {
            adView = viewMap.get(view);
          }
          // adView is null when the SDK view was null or is not in viewMap.
          dispatchRenderSuccess(adView);
        }

        @Override
        public void onNoAD(AdError error) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onNoAD");
          // The reporter gets the SDK error code unchanged, while the caller gets it translated by
          // ErrorCodeMapper.mapCode.
          reporter.reportLoadError(posId, GdtNativeTemplateAd.this.requestId, error.getErrorCode(), SystemClock.elapsedRealtime() - loadTime, ViewUtils.buildErrorExtra(error.getErrorCode(), error.getErrorMsg()));
          notifyAdError(ErrorCodeMapper.mapCode(error.getErrorCode()), new StringBuilder().append("gdt,code:").append(error.getErrorCode()).append(",msg:").append(error.getErrorMsg()).toString());
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADExposure");
          if (getStatus() == 5) {
            return;
          }

          // Reporting comes before the listener check, so exposures are counted even without a
          // listener. The first-exposure flag is the opposite of exposed before setExposed(true)
          // runs.
          reporter.reportExpose(posId, GdtNativeTemplateAd.this.requestId, !isExposed(), getPrice(), ViewUtils.buildViewExtra(nativeExpressADView));
          setExposed(true);
          if (null == adListener) {
            return;
          }
          AdView adView = null;
          if (null != nativeExpressADView) {
            adView = viewMap.get(nativeExpressADView);
          }
          dispatchExpose(adView);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADClicked");
          if (getStatus() == 5) {
            return;
          }
          // The first-click flag is true only until setClicked(true) runs below, so a second click
          // on ads from the same load reports false.
          reporter.reportClick(posId, GdtNativeTemplateAd.this.requestId, "", !isClicked(), ViewHelper.getViewInfo(nativeExpressADView), ViewUtils.buildViewExtra(nativeExpressADView));
          setClicked(true);
          if (null == adListener) {
            return;
          }
          AdView adView = null;
          if (null != nativeExpressADView) {
            adView = viewMap.get(nativeExpressADView);
          }
          dispatchClick(adView);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADClosed");
          if (getStatus() == 5) {
            return;
          }
          reporter.reportClose(posId, GdtNativeTemplateAd.this.requestId);
          if (null == adListener) {
            return;
          }
          // The entry is removed on close, so a later lookup for this view returns null.
          AdView adView = null;
          if (null != nativeExpressADView) {
            adView = viewMap.get(nativeExpressADView);
            viewMap.remove(nativeExpressADView);
          }
          dispatchClose(adView);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onRenderFail");
          if (getStatus() == 5) {
            return;
          }
          if (null == adListener) {
            return;
          }
          AdView adView = null;
          if (null != nativeExpressADView) {
            adView = viewMap.get(nativeExpressADView);
          }
          // Render failures always carry code -1 rather than an SDK error code.
          dispatchRenderFail(new com.ixtavio.mobad.ad.nativead.NativeAdError(-1, "gdt,On Render Fail"), adView);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
          LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADLeftApplication");
        }
      }, reporter, com.ixtavio.mobad.gdt.adapter.GdtAdParams.create(posId, placementId));
      adapter.setTimeout(300);
    }
    loadTime = SystemClock.elapsedRealtime();
    adapter.load(TYPE);
    reporter.reportRequest(context, posId, 4);
    return true;
  }

  private int getFirstEcpm(List<AdView> viewList) {
    int price = 0;
    if (null != viewList && viewList.size() > 0) {
      price = viewList.get(0).getEcpm();
    }
    return price;
  }

  /**
   * Wraps one SDK view in an AdContainer sized from the screen width, and forwards rendering,
   * bidding notices and eCPM to that view. setPrice writes the outer ad's single price field, so
   * all holders from one load share it.
   */
  public class AdViewHolder extends BaseAdView implements AdView {
    private FrameLayout container;
    private NativeExpressADView expressView;
    private Object extra;

    public AdViewHolder(NativeExpressADView nativeExpressADView) {
      container = new AdContainer(nativeExpressADView.getContext(), createConfig());
      this.expressView = nativeExpressADView;
      expressView.setBackgroundColor(Color.WHITE);
      // The SDK view fills the container, and getView returns the container rather than the SDK
      // view.
      container.addView(expressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private AdContainer.Config createConfig() {
      // The config is the screen width by 60% of it, truncated: a 1080 px wide screen gives 1080
      // by 648.
      int w = com.ixtavio.cmn.an.ui.screen.DensityUtil.getScreenWidth(getContext(GdtNativeTemplateAd.this));
      int h = (int) (0.6f * w);
      AdContainer.Config config = new AdContainer.Config(w, h);
      return config;
    }

    @Override
    public void render() {
      if (null != expressView) {
        expressView.render();
      }
    }

    @Override
    public void notifyWin(int price) {
      if (null == expressView) {
        return;
      }
      // The SDK view is passed to BiddingNotifier as its IBidding. The price argument is not
      // forwarded.
      BiddingNotifier.sendWin(expressView);
    }

    @Override
    public void notifyLoss(int state, String msg, int price) {
      if (null == expressView) {
        return;
      }
      // Only the state is forwarded; msg and price are not used.
      BiddingNotifier.sendLoss(state, expressView);
    }

    @Override
    public int getEcpm() {
      if (null == expressView) {
        return 0;
      }
      return expressView.getECPM();
    }

    @Override
    public String getPlacement() {
      return null;
    }

    @Override
    public void setExtra(Object extra) {
      this.extra = extra;
    }

    @Override
    public Object getExtra() {
      return this.extra;
    }

    @Override
    public View getView() {
      if (null != container) {
        return container;
      }
      return null;
    }

    @Override
    public void release() {
      // Release empties the container, destroys the SDK view and removes its viewMap entry.
      // expressView itself is kept.
      if (null != expressView) {
        container.removeAllViews();
        expressView.destroy();
        viewMap.remove(expressView);
      }
    }

    @Override
    public void setPrice(int price) {
      GdtNativeTemplateAd.this.setPrice(price);
    }
  }

  private int setPrice(int ecpm) {
    return this.price = ecpm;
  }

  private boolean isExposed() {
    return exposed;
  }

  private boolean setExposed(boolean exposed) {
    return this.exposed = exposed;
  }

  private int getPrice() {
    return price;
  }

  private boolean isClicked() {
    return clicked;
  }

  private boolean setClicked(boolean clicked) {
    return this.clicked = clicked;
  }

  /**
   * All four notify helpers go to dispatchLoadFailure, so the VIP, floor, empty-list and no-ad
   * outcomes all reach the caller as load failures.
   */
  private void notifyClickError(int code, String msg) {
    dispatchLoadFailure(code, msg);
  }

  private void notifyLoadError(int code, String msg) {
    dispatchLoadFailure(code, msg);
  }

  private void notifyAdError(int code, String msg) {
    dispatchLoadFailure(code, msg);
  }

  private void notifyShowError(int code, String msg) {
    dispatchLoadFailure(code, msg);
  }

  private Context getContext(GdtNativeTemplateAd ad) {
    return ad.context;
  }

  /**
   * dispatchLoadSuccess receives the flag-resetting callable together with the holders built in
   * onADLoaded.
   */
  private void runCallable(Callable<Boolean> callable, List<AdView> viewList) {
    dispatchLoadSuccess(callable, viewList);
  }
}
