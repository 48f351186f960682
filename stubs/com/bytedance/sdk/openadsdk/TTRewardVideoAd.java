// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** A reward video: the stand-in has no video, so its show ends the video and grants the reward at once. */
public class TTRewardVideoAd extends TTClientBidding {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean valid, int amount, String name, int code, String msg);

        void onRewardArrived(boolean valid, int type, Bundle extra);

        void onSkippedVideo();
    }

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_BROWSER;
    }

    /** Shows the ad in a dialog over the activity: a tap on it is a click, its close button closes it. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener target = listener;
        if (target == null) {
            return;
        }
        TTAdNative.dialog(activity, codeId, target::onAdVideoBarClick, target::onAdClose).show();
        target.onAdShow();
        target.onVideoComplete();
        target.onRewardVerify(true, 1, codeId, 0, "");
        target.onRewardArrived(true, 0, new Bundle());
    }
}
