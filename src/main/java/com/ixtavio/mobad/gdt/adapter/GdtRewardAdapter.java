/*
 * Wraps one com.qq.e RewardVideoAD built from the slot id and listener. load() fetches the ad and
 * show(activity) or showDefault() plays it, and the results of both reach the listener passed in.
 */
package com.ixtavio.mobad.gdt.adapter;

import android.app.Activity;
import android.content.Context;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/** Loads and shows a com.qq.e reward video for a slot. */
public class GdtRewardAdapter {
    private final RewardVideoAD ad;

    public GdtRewardAdapter(Context context, String placementId, RewardVideoADListener listener, AdReporter reporter, GdtAdParams params) {
        ad = new RewardVideoAD(context, placementId, listener);
    }

    public void load() {
        ad.loadAD();
    }

    public void show(Activity activity) {
        ad.showAD(activity);
    }

    public void showDefault() {
        ad.showAD();
    }

    /**
     * Returns the wrapped SDK object itself, for calls this class does not cover.
     */
    public RewardVideoAD getRewardVideoAD() {
        return ad;
    }
}
