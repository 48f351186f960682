/*
 * Loads native ads for one placement and turns a multi-ad response into AdView objects for the
 * caller. The constructor builds an AdLoader for the placement and an AdSourceImpl from an
 * AdRequestBuilder that carries the server filter. doLoad marks the load start, fetches
 * asynchronously and returns true at once. On success, AdTransformer builds the views with this
 * loader's internal adListener, so per-ad show, click, close and render events flow back into
 * BaseAd2's notify methods. The load result reaches the caller through notifyLoadSuccess or
 * notifyLoadFailed.
 */
package com.ixtavio.mobad.nativead;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.AdError;
import com.ixtavio.mobad.ad.nativead.AdListener;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.base.BaseAd2;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdRequestBuilder;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdLoader;
import com.ixtavio.mobad.loader.AdModel;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdStrategy;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.loader.impl.AdSourceImpl;
import com.ixtavio.mobad.loader.impl.AdTransformer;
import com.ixtavio.process.bridge.filter.ServerFilter;

import java.util.List;

public class NativeAdLoader extends BaseAd2 {
    private final String posId;
    private AdParams adParams;
    private AdLoader adLoader;
    private AdContext adContext;
    private AdSource adDelegate;
    private AdStrategy adStrategy;
    /**
     * Given to each created ad; it relays per-ad events to BaseAd2. onAdFailed and onAdSuccess
     * stay empty because the load result is reported from doLoad's callback instead.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdShow(AdView ad) {
            notifyAdShow(ad);
        }

        @Override
        public void onAdFailed(int i, String s) {

        }

        @Override
        public void onRenderFailed(AdError adError, AdView adView) {
            notifyRenderFailed(adError, adView);
        }

        @Override
        public void onAdClose(AdView adView) {
            notifyAdClose(adView);
        }

        @Override
        public void onAdSuccess(List<AdView> list) {

        }

        @Override
        public void onAdClick(AdView adView) {
            notifyAdClick(adView);
        }

        @Override
        public void onRenderSuccess(AdView adView) {
            notifyRenderSuccess(adView);
        }
    };
    private Bundle extras;
    private AdReporter requestHelper;
    private Context context;

    public NativeAdLoader(AdContext ctx, AdListener listener, String posId, ServerFilter serverFilter, Bundle extras, AdReporter requestHelper, AdParams params, AdStrategy adStrategy) {
        // The caller's listener goes to BaseAd2, which receives every notify call made from here.
        super(listener);
        this.adContext = ctx;
        this.context = ctx.getContext();
        this.posId = posId;
        this.requestHelper = requestHelper;
        this.adParams = params;
        this.adStrategy = adStrategy;
        // The loader gets the reporter and placement, so fetches are tracked with the same
        // requestHelper that marks the load start.
        adLoader = new AdLoader(ctx.getContext(), requestHelper, posId);
        this.adStrategy = adStrategy;
        this.extras = extras;
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(context, extras);
        adRequestBuilder.setServerFilter(serverFilter);
        // The ad source built here is shared by every ad this loader creates, and it carries the
        // server filter and strategy set above.
        this.adDelegate = new AdSourceImpl(adRequestBuilder, adStrategy);
    }

    @Override
    public void destroy() {
        // When getState() returns 5, neither BaseAd2's destroy nor the loader's destroy runs.
        if (getState() == 5)
            return;
        super.destroy();
        adLoader.destroy();
    }

    @Override
    public boolean doLoadWithData(String adId) {
        // Always false: there is no path here that loads from supplied data.
        return false;
    }

    @Override
    public boolean doLoad(String adId, int timeout) {
        LogTool.debug("Ads-NT", "doLoad");
        // Marks the start before the request is built, so the timing includes the whole fetch.
        requestHelper.markLoadStart();
        // The request combines the ad id, placement, timeout and everything adParams provides:
        // request params, extras, config, a type option and the app extra info.
        AdRequest adRequest = new AdRequest(adId, posId, 4112, timeout, adParams.getRequestParams(), adParams.getRequestExtras(), adParams.getRequestConfig(), adParams.getTypeOption(4), AdUtils.createAppExtraInfo(adParams));
        adLoader.fetchMultiAd(adRequest, new AdLoader.MultiAdCallback() {
            @Override
            public void onSuccess(MultiAdResponse resp, MultiAdData adData) {
                LogTool.debug("Ads-NT", "load ad succ ", resp, adData);
                List<AdView> adlist = AdTransformer.transform(getAdContext(NativeAdLoader.this), getPosId(NativeAdLoader.this), resp, adData, getAdParams(NativeAdLoader.this), AdModel.getInstance().getClient(), getAdDelegate(NativeAdLoader.this), getAdListener(NativeAdLoader.this), getExtras(NativeAdLoader.this));
                // The fetch can succeed while the transform yields null; that case is reported as
                // a load failure with code -1.
                if (null != adlist) {
                    notifySuccess(NativeAdLoader.this, adlist);
                } else {
                    LogTool.debug("Ads-NT", "load ad succ but transform fail");
                    notifyFailure(NativeAdLoader.this, -1, "unknown error.");
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                LogTool.debug("Ads-NT", "load ad fail ", code, errMsg);
                // Fetch errors are passed on with the loader's own code and message unchanged.
                notifyFailureFromCallback(NativeAdLoader.this, code, errMsg);
            }
        });
        // Returning true only means the fetch was started; success or failure comes later through
        // the callback.
        return true;
    }

    /**
     * Static accessors and notify helpers used by the anonymous callback. notifyFailure and
     * notifyFailureFromCallback both end in notifyLoadFailed.
     */
    public static AdContext getAdContext(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adContext;
    }

    public static void notifyFailure(NativeAdLoader nativeAdLoader, int i, String s) {
        nativeAdLoader.notifyLoadFailed(i, s);
    }

    public static void notifySuccess(NativeAdLoader nativeAdLoader, List list) {
        nativeAdLoader.notifyLoadSuccess(list);
    }

    public static String getPosId(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.posId;
    }

    public static void notifyFailureFromCallback(NativeAdLoader nativeAdLoader, int i, String s) {
        nativeAdLoader.notifyLoadFailed(i, s);
    }

    public static AdParams getAdParams(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adParams;
    }

    public static AdSource getAdDelegate(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adDelegate;
    }

    public static AdListener getAdListener(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adListener;
    }

    public static Bundle getExtras(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.extras;
    }
}
