package com.ixtavio.mobad.base;

import android.app.Activity;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import java.util.concurrent.Callable;

/** Life cycle of an interstitial ad: loading (1), ready (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseInterstitialAd extends AdLifecycle implements BiddingAd {
    private final int adType;
    private final InterstitialAdListener listener;

    public BaseInterstitialAd(int adType, InterstitialAdListener listener) {
        super(listener);
        this.adType = adType;
        this.listener = listener;
    }

    /** Loads the ad; false when it may not load now. */
    public boolean load(String requestId) {
        // Once destroyed, load refuses with false and the state stays 5.
        if (getState() == 5) {
            return false;
        }
        setState(1);
        // The state is 1 whatever doLoad returns.
        return doLoad(requestId);
    }

    /** Shows the loaded ad over the activity; false when it can't. */
    public boolean show(Activity activity) {
        // doShow runs only in state 2; otherwise false comes back without calling it.
        return isReady() && doShow(activity);
    }

    public abstract boolean doLoad(String requestId);

    public abstract boolean doShow(Activity activity);

    public void destroy() {
        setState(5);
    }

    @Override
    public boolean isReady() {
        return getState() == 2;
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
        dispatchFailure(() -> listener.onAdFailed(code, msg));
    }

    /** The ad is ready once {@code ready} agrees. */
    protected void runCallable(Callable<?> ready) {
        // onAdReady runs only through dispatchChecked with the caller's check.
        dispatchChecked(ready, () -> listener.onAdReady(), null);
    }
}
