/*
 * Posted to the owner's main-looper handler once a reward ad passes the price check. It hands the
 * owner a RewardLoadCallable that wraps this ad and its key.
 */
package com.ixtavio.mobad.ttbanner;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardLoadTask implements Runnable {
    final TTRewardVideoAdImpl owner;
    final TTRewardVideoAd ad;
    final String adKey;

    public RewardLoadTask(TTRewardVideoAdImpl owner, TTRewardVideoAd ad, String adKey) {
        this.owner = owner;
        this.ad = ad;
        this.adKey = adKey;
    }

    @Override
    public void run() {
        this.owner.notifyLoadSuccess(new RewardLoadCallable(this));
    }
}
