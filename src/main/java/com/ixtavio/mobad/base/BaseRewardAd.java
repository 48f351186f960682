package com.ixtavio.mobad.base;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.service.MainThreadExecutor;
import java.util.concurrent.Callable;

/** Life cycle of a reward ad: loading (1), ready (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseRewardAd implements BiddingAd {
    private final int type;
    private final RewardAdListener listener;
    private volatile int state;

    public BaseRewardAd(int type, RewardAdListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /** Loads the ad; false when it may not load now. */
    public boolean loadAd(String requestId) {
        return false;
    }

    public abstract boolean showAd(boolean now);

    public void destroy() {
        state = 5;
    }

    public int getStatus() {
        return state;
    }

    @Override
    public boolean isReady() {
        return state == 2;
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

    protected void dispatchFailure(int code, String msg) {
        dispatch(() -> {
            state = 3;
            listener.onAdFailed(code, msg);
        });
    }

    /** The ad is ready once {@code ready} agrees. */
    protected void dispatchLoaded(Callable<Boolean> ready) {
        dispatch(() -> {
            try {
                if (Boolean.TRUE.equals(ready.call())) {
                    state = 2;
                    listener.onAdReady();
                }
            } catch (Exception e) {
                LogTool.warn("Ads-Reward", "ready check failed", e);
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
