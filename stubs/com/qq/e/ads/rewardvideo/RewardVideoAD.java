// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.StandInAd;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

/** A reward video: the stand-in has no video, so showing it completes it and grants the reward at once. */
public class RewardVideoAD extends StandInAd {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String slotId, RewardVideoADListener listener) {
        super(slotId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.check(slotId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Shows the ad over the activity; a tap is a click, its close button closes it. */
    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(GDTAdSdk.NO_AD, "not loaded"));
            return;
        }
        GDTAdSdk.dialog(activity, slotId, listener::onADClick, listener::onADClose).show();
        played();
    }

    /** Plays the ad without a screen of the caller's: it ends and closes at once. */
    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(GDTAdSdk.NO_AD, "not loaded"));
            return;
        }
        played();
        listener.onADClose();
    }

    private void played() {
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", slotId);
        listener.onReward(reward);
    }
}
