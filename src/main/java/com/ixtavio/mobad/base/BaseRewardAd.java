/*
 * Tracks a reward ad through the state codes kept by AdLifecycle and turns its events into calls
 * on the RewardAdListener. Subclasses supply showing, eCPM and bid results. destroy moves the ad
 * to state 5, and isReady reads state 2, which BiddingAd callers check before trusting a price.
 */
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.reward.RewardAdListener;
import java.util.concurrent.Callable;

/** Life cycle of a reward ad: loading (1), ready (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseRewardAd extends AdLifecycle implements BiddingAd {
    private final int type;
    private final RewardAdListener listener;

    public BaseRewardAd(int type, RewardAdListener listener) {
        super(listener);
        this.type = type;
        this.listener = listener;
    }

    /** Loads the ad; false when it may not load now. */
    public boolean loadAd(String requestId) {
        // Returns false in this base class, so a subclass that loads must override it.
        return false;
    }

    public abstract boolean showAd(boolean now);

    public void destroy() {
        setState(5);
    }

    /**
     * Exposes the raw state code, the same number getState holds, such as 2 once the ad is ready.
     */
    public int getStatus() {
        return getState();
    }

    @Override
    public boolean isReady() {
        return getState() == 2;
    }

    public abstract int getEcpm();

    public abstract void setPrice(int price);

    public abstract void notifyWin(int price);

    public abstract void notifyLoss(int state, String msg, int price);

    protected void dispatchShow() {
        dispatch(listener::onAdShow);
    }

    protected void dispatchAdClose() {
        dispatch(listener::onAdClose);
    }

    protected void dispatchReward(Object... extra) {
        dispatch(() -> listener.onReward(extra));
    }

    protected void dispatchVideoComplete() {
        dispatch(listener::onVideoPlayComplete);
    }

    protected void dispatchVideoClick(long positionMs) {
        dispatch(() -> listener.onAdClick(positionMs));
    }

    protected void dispatchVideoClose(long positionMs) {
        dispatch(() -> listener.onVideoPlayClose(positionMs));
    }

    /**
     * The one-argument call inside resolves to the inherited dispatchFailure that takes a
     * Runnable, not back to this overload.
     */
    protected void dispatchFailure(int code, String msg) {
        dispatchFailure(() -> listener.onAdFailed(code, msg));
    }

    /** The ad is ready once {@code ready} agrees. */
    protected void dispatchLoaded(Callable<Boolean> ready) {
        dispatchChecked(ready, () -> listener.onAdReady(), null);
    }
}
