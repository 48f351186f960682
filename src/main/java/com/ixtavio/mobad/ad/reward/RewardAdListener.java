package com.ixtavio.mobad.ad.reward;

/** Told of a reward ad: ready, failed, shown, clicked, closed, the reward and its video. */
public interface RewardAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick(long positionMs);

    void onAdClose();

    /**
     * extra holds whatever the ad adds, and may be empty.
     */
    void onReward(Object... extra);

    void onVideoPlayComplete();

    void onVideoPlayClose(long positionMs);
}
