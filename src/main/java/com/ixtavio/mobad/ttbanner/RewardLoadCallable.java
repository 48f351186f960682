/*
 * Handed to the owner's notifyLoadSuccess. When called, it clears the bar-click flag, attaches a
 * RewardInteractionListener to the loaded ad, stores that ad as the owner's rewardVideoAd and
 * returns true.
 */
package com.ixtavio.mobad.ttbanner;

import java.util.concurrent.Callable;

class RewardLoadCallable implements Callable {
    final RewardLoadTask task;

    public RewardLoadCallable(RewardLoadTask task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        return prepare();
    }

    public Boolean prepare() throws Exception {
        this.task.owner.barClicked = false;
        this.task.ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
        this.task.owner.rewardVideoAd = this.task.ad;
        return true;
    }
}
