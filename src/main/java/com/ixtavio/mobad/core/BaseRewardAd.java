package com.ixtavio.mobad.core;

import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.base.AdLifecycle;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import java.util.concurrent.Callable;

/**
 * Life cycle of a reward video position: idle (0), loading (1), ready (2), failed (3), released
 * (5). Events reach the listener on the main thread, none once released.
 */
public abstract class BaseRewardAd extends AdLifecycle {
    private final int progressRewardSeconds;
    private final RewardAdListener listener;

    public BaseRewardAd(int progressRewardSeconds, RewardAdListener listener) {
        super(listener);
        this.progressRewardSeconds = progressRewardSeconds;
        this.listener = listener;
    }

    public abstract boolean doLoad(String extraInfo);

    public abstract boolean doShow2(boolean showSkipButton);

    public abstract boolean isReady();

    public abstract int getBidPrice();

    public abstract void setBidPrice(int price);

    public abstract void onBidWin(int price);

    public abstract void onBidFailed(int price, String adn, int biddingType);

    /**
     * Released (5) is final: onShowFinished will not move it back to idle.
     */
    public void release() {
        setState(5);
    }

    /** The ad is ready once {@code loaded} agrees; an exception or false fails the load. */
    public void notifyLoadSuccess(Callable<?> loaded) {
        // The failure path always reports code -1 with its standard message, whatever made the
        // check fail.
        dispatchChecked(loaded, listener::onAdReady, () -> listener.onAdFailed(-1, AdErrors.getMessage(-1)));
    }

    protected void notifyLoadFailed(int code, String msg) {
        dispatchFailure(() -> listener.onAdFailed(code, msg));
    }

    public void notifyShow() {
        dispatch(listener::onAdShow);
    }

    public void notifyClick(long positionMs) {
        dispatch(() -> listener.onAdClick(positionMs));
    }

    public void notifyClose(long positionMs) {
        // onVideoPlayClose always reaches the listener before onAdClose, in the same dispatch.
        dispatch(() -> {
            listener.onVideoPlayClose(positionMs);
            listener.onAdClose();
        });
    }

    /** The shown ad is done: the position is idle again. */
    public void onShowFinished() {
        // A position released during the show stays released.
        if (getState() != 5) {
            setState(0);
        }
    }

    public void notifyVideoComplete() {
        dispatch(listener::onVideoPlayComplete);
    }

    public void notifyPlayError(String msg) {
        dispatch(() -> listener.onAdFailed(-1, msg));
    }

    /**
     * The extra values reach the listener as the same array, unchanged.
     */
    public void notifyReward(Object... extra) {
        dispatch(() -> listener.onReward(extra));
    }
}
