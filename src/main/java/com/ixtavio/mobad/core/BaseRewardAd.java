package com.ixtavio.mobad.core;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdErrors;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.service.MainThreadExecutor;
import java.util.concurrent.Callable;

/**
 * Life cycle of a reward video position: idle (0), loading (1), ready (2), failed (3), released
 * (5). Events reach the listener on the main thread, none once released.
 */
public abstract class BaseRewardAd {
    private final int progressRewardSeconds;
    private final RewardAdListener listener;
    private volatile int state;

    public BaseRewardAd(int progressRewardSeconds, RewardAdListener listener) {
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

    public void release() {
        state = 5;
    }

    public int getState() {
        return state;
    }

    /** The ad is ready once {@code loaded} agrees; an exception or false fails the load. */
    public void notifyLoadSuccess(Callable<?> loaded) {
        dispatch(() -> {
            boolean ok;
            try {
                ok = Boolean.TRUE.equals(loaded.call());
            } catch (Exception e) {
                LogTool.warn("Ads-Reward", "loaded check failed", e);
                ok = false;
            }
            if (ok) {
                state = 2;
                listener.onAdReady();
            } else {
                state = 3;
                listener.onAdFailed(-1, AdErrors.getMessage(-1));
            }
        });
    }

    protected void notifyLoadFailed(int code, String msg) {
        dispatch(() -> {
            state = 3;
            listener.onAdFailed(code, msg);
        });
    }

    public void notifyShow() {
        dispatch(listener::onAdShow);
    }

    public void notifyClick(long positionMs) {
        dispatch(() -> listener.onAdClick(positionMs));
    }

    public void notifyClose(long positionMs) {
        dispatch(() -> {
            listener.onVideoPlayClose(positionMs);
            listener.onAdClose();
        });
    }

    /** The shown ad is done: the position is idle again. */
    public void onShowFinished() {
        if (state != 5) {
            state = 0;
        }
    }

    public void notifyVideoComplete() {
        dispatch(listener::onVideoPlayComplete);
    }

    public void notifyPlayError(String msg) {
        dispatch(() -> listener.onAdFailed(-1, msg));
    }

    public void notifyReward(Object... extra) {
        dispatch(() -> listener.onReward(extra));
    }

    private void dispatch(Runnable event) {
        MainThreadExecutor.execute(() -> {
            if (state != 5 && listener != null) {
                event.run();
            }
        });
    }
}
