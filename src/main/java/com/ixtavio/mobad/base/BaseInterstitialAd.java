package com.ixtavio.mobad.base;

import android.app.Activity;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.service.MainThreadExecutor;
import java.util.concurrent.Callable;

/** Life cycle of an interstitial ad: loading (1), ready (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseInterstitialAd implements BiddingAd {
    private final int adType;
    private final InterstitialAdListener listener;
    private volatile int state;

    public BaseInterstitialAd(int adType, InterstitialAdListener listener) {
        this.adType = adType;
        this.listener = listener;
    }

    /** Loads the ad; false when it may not load now. */
    public boolean load(String requestId) {
        if (state == 5) {
            return false;
        }
        state = 1;
        return doLoad(requestId);
    }

    /** Shows the loaded ad over the activity; false when it can't. */
    public boolean show(Activity activity) {
        return isReady() && doShow(activity);
    }

    public abstract boolean doLoad(String requestId);

    public abstract boolean doShow(Activity activity);

    public void destroy() {
        state = 5;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return state == 2;
    }

    public abstract int getEcpm();

    public abstract void setBidPrice(int price);

    public abstract void notifyBiddingWin(int price);

    public abstract void notifyBiddingLoss(int state, String adnId, int reason);

    protected void notifyClick() {
        dispatch(listener::onAdClick);
    }

    protected void notifyClose() {
        dispatch(listener::onAdClose);
    }

    protected void notifyExposure() {
        dispatch(listener::onAdShow);
    }

    protected void notifyLoadFailed(int code, String msg) {
        dispatch(() -> {
            state = 3;
            listener.onAdFailed(code, msg);
        });
    }

    /** The ad is ready once {@code ready} agrees. */
    protected void runCallable(Callable<?> ready) {
        dispatch(() -> {
            try {
                if (Boolean.TRUE.equals(ready.call())) {
                    state = 2;
                    listener.onAdReady();
                }
            } catch (Exception e) {
                LogTool.warn("Ads-Interstitial", "ready check failed", e);
            }
        });
    }

    private void dispatch(Runnable event) {
        MainThreadExecutor.execute(() -> {
            if (state != 5 && listener != null) {
                event.run();
            }
        });
    }
}
