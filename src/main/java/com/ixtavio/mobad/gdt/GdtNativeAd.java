/*
 * Loads one native ad through GdtNativeLoader, with this object as the SDK listener, and turns the
 * result into ComplianceBinder objects for the base class. doLoad checks dialogRef, records
 * sessionId and requestTime and requests a single ad. onADLoaded either blocks the result for VIP
 * or passes the list to handleAdList. handleAdList wraps each non-null item, compares the first
 * item's price with the reporter's threshold, then reports and notifies. onNoAD reports the SDK
 * error.
 */
package com.ixtavio.mobad.gdt;

import ad.overlay.AdDisplayManager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.DefaultNativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.privacy.PrivacyInfo;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.base.BaseNativeAd;
import com.ixtavio.mobad.gdt.event.VipEvent;
import com.ixtavio.mobad.gdt.loader.GdtAdParams;
import com.ixtavio.mobad.gdt.loader.GdtNativeLoader;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 原生广告加载（拉取广告成功，失败回调）
 */
public class GdtNativeAd extends BaseNativeAd implements NativeADUnifiedListener {

    private AdReporter reporter;
    private String codeId;
    private String placementId;
    private GdtNativeLoader nativeAdHolder;
    /**
     * Set in doLoad together with sessionId; the callbacks subtract it to get the load latency.
     */
    private long requestTime;
    private String sessionId;
    private NativeAdConfig nativeAdConfig;
    private Context appContext;
    private PrivacyInfo privacyInfo;

    public GdtNativeAd(Context context, String appId, String codeId, String placementId, int width, int height, String config, NativeAdListener listener, PrivacyInfo privacyInfo, AdReporter reporter) {
        super(listener);
        this.appContext = context.getApplicationContext();
        this.reporter = reporter;
        this.codeId = codeId;
        this.placementId = placementId;
        // The loader is built in the constructor, so it exists even when doLoad is later refused
        // by dialogRef.
        nativeAdHolder = new GdtNativeLoader(context, placementId, this, reporter, GdtAdParams.create(codeId, placementId));
        nativeAdHolder.setTimeout(300);
        // A null or empty config becomes "" before the native ad config is built.
        String linkExtra = TextUtils.isEmpty(config) ? "" : config;
        nativeAdConfig = new DefaultNativeAdConfig(linkExtra, "");
        this.privacyInfo = privacyInfo;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is dropped. A later doLoad still reports a request but starts no
        // load.
        nativeAdHolder = null;
    }

    @Override
    public boolean doLoad(String sessionId) {
        // Unlike the other paths, this returns false and reports nothing when dialogRef refuses
        // codeId.
        if (!AdDisplayManager.dialogRef(this.codeId)) {
            return false;
        }
        this.sessionId = sessionId;
        reporter.startRequest();
        GdtSdkInitializer.init(this.reporter);
        this.requestTime = SystemClock.elapsedRealtime();

        if (nativeAdHolder != null) {
            nativeAdHolder.loadAds(1);
        }
        reporter.reportRequest(appContext, codeId, 4);
        return true;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogTool.debug("GDTNativeAd", "GDTNativeAd onADLoaded");
        // When VIP is on, the loaded list is thrown away and the base class gets a -1 failure.
        if (reporter.isVipEnabled(4)) {
            reporter.reportVipBlocked(codeId, sessionId, -1, SystemClock.elapsedRealtime() - requestTime);
            reporter.reportEvent("event_vip_exercise", VipEvent.buildParams(this.codeId));
            notifyFailure(-1, AdErrors.getMessage(-1));
            LogTool.info("GDTNativeAd", "vip is enable");
        } else {
            handleAdList(list);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogTool.debug("GDTNativeAd", "GDTNativeAd onNoAD msg=" + error.getErrorMsg());
        reporter.reportLoadFail(codeId, sessionId, error.getErrorCode(), SystemClock.elapsedRealtime() - requestTime, ViewUtils.errorExtras(error.getErrorCode(), error.getErrorMsg()));
        notifyFailure(ErrorCodeMapper.mapCode(error.getErrorCode()), "gdt error msg:" + error.getErrorMsg());
    }

    private void handleAdList(List<NativeUnifiedADData> adDataList) {
        // Two separate failures report -30000: a null or empty list here, and a list whose items
        // are all null further down.
        if (adDataList == null || adDataList.size() <= 0) {
            reporter.reportLoadFail(codeId, sessionId, -30000, SystemClock.elapsedRealtime() - requestTime, ViewUtils.errorExtras(-30000, ""));
            notifyFailure(ErrorCodeMapper.mapCode(-30000), "gdt error msg: null list");
            return;
        }
        LogTool.debug("GDTNativeAd", "executeGetDataAsync size = " + adDataList.size());
        List<ComplianceBinder> binders = new ArrayList<>();
        for (NativeUnifiedADData adData : adDataList) {
            if (adData != null) {
                // privacyInfo comes from the constructor, and getInfo is called once for each
                // wrapped item.
                GdtNativeAdvanceData advData = new GdtNativeAdvanceData(appContext, adData, codeId, nativeAdConfig, sessionId, privacyInfo.getInfo(), reporter);
                binders.add(advData);
            }
        }

        if (binders.size() > 0) {
            long lowestEcpmThreshold = reporter.getThresholdPrice(codeId, placementId);
            Map<String, String> extMap = new HashMap<String, String>();

            // Only the first binder's price is compared. Example: with a threshold of 800 and a
            // first price of 600, the report carries "N800" and the load fails. With a first price
            // of 900, it carries "Y800".
            if (lowestEcpmThreshold > 0 && lowestEcpmThreshold > getFirstPrice(binders)) {
                extMap.put("isBiddingSucWithThreshold", "N" + lowestEcpmThreshold);
                reporter.reportLoadSuccess(codeId, sessionId, SystemClock.elapsedRealtime() - requestTime, getFirstPrice(binders), extMap);

                notifyFailure(-1, AdErrors.getMessage(-1));
                LogTool.debug("GDTNativeAd", "price", getFirstPrice(binders), "is lower than threshold", lowestEcpmThreshold);
                return;
            }
            extMap.put("isBiddingSucWithThreshold", "Y" + lowestEcpmThreshold);
            reporter.reportLoadSuccess(codeId, sessionId, SystemClock.elapsedRealtime() - requestTime, getFirstPrice(binders), extMap);

            // Hands all the binders to the base class along with a task that just returns true.
            notifyAdsLoaded(new Callable() {
                public Boolean computeResult() throws Exception{
                    return true;
                }

                @Override
                public Object call() throws Exception {
                    return computeResult();
                }
            }, binders);
        } else {
            reporter.reportLoadFail(codeId, sessionId, -30000, SystemClock.elapsedRealtime() - requestTime, ViewUtils.errorExtras(-30000, ""));
            notifyFailure(ErrorCodeMapper.mapCode(-30000), "gdt error msg: load suc but null");
        }
    }

    /**
     * Returns 0 for a null or empty list, but handleAdList calls it only when there is at least
     * one binder.
     */
    private int getFirstPrice(List<ComplianceBinder> binders) {
        if (binders != null && binders.size() > 0) {
            ComplianceBinder binder = binders.get(0);
            return binder.getPrice();
        }
        return 0;
    }

}
