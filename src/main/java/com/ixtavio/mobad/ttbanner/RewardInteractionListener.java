/*
 * Receives the SDK's reward-video callbacks for one loaded ad and forwards each one to the owning
 * TTRewardVideoAdImpl, reached through callable.task.owner. Most callbacks report to that owner's
 * AdReporter first. The owner's state, rewardVideoAd and barClicked fields are shared with the
 * owner and with RewardLoadCallable. Bar clicks and video-complete events are dropped once the
 * owner's state is 5.
 */
package com.ixtavio.mobad.ttbanner;

import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.cmn.an.log.LogTool;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardLoadCallable callable;

    public RewardInteractionListener(RewardLoadCallable callable) {
        this.callable = callable;
    }
    @Override
    public void onAdShow() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onAdShow");
        String postId = this.callable.task.owner.posId;
        // Reports the show with the owner's bid price, as set through setBidPrice, and with view
        // info built from a null view, then notifies the owner's listeners.
        this.callable.task.owner.biddingListener.reportShow(postId, this.callable.task.adKey, true, this.callable.task.owner.bidPrice, BiddingHelper.getViewInfo((View) null));
        this.callable.task.owner.notifyShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onAdVideoBarClick");
        if (this.callable.task.owner.getState() == 5) {
            return;
        }
        TTRewardVideoAd rewardAd = this.callable.task.owner.rewardVideoAd;
        if (rewardAd == null) {
            return;
        }
        int type = rewardAd.getInteractionType();
        // The first-click flag is the negation of barClicked, so only the first bar click after
        // prepare() resets the flag is reported as first. The flag is then set, so later clicks
        // report false.
        this.callable.task.owner.biddingListener.reportClick(this.callable.task.owner.posId, this.callable.task.adKey, InteractionTypeConverter.convert(type), !this.callable.task.owner.barClicked, BiddingHelper.getViewInfo((View) null));
        this.callable.task.owner.barClicked = true;
        // The notifyClick(0L) call is posted to the main handler, so it runs after this callback
        // returns rather than inside it.
        this.callable.task.owner.mainHandler.post( new DelayedResetRunnable(this));
    }

    @Override
    public void onAdClose() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onAdClose");
        // Close is not skipped in state 5, unlike click and complete, so reportClose, notifyClose
        // and onShowFinished run in that order on every close.
        this.callable.task.owner.biddingListener.reportClose(this.callable.task.owner.posId, this.callable.task.adKey);
        this.callable.task.owner.notifyClose(0L);
        this.callable.task.owner.onShowFinished();
    }

    @Override
    public void onVideoComplete() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onVideoComplete");
        if (this.callable.task.owner.getState() == 5) {
            return;
        }
        this.callable.task.owner.notifyVideoComplete();
    }

    @Override
    public void onVideoError() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onVideoError");
        this.callable.task.owner.notifyPlayError("tt, unknown play error");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onRewardVerify");
        // Each arrival is reported and then notified, with an empty argument array passed to
        // notifyReward.
        this.callable.task.owner.biddingListener.reportReward(this.callable.task.owner.posId, this.callable.task.adKey);
        this.callable.task.owner.notifyReward(new Object[0]);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onSkippedVideo() {
        LogTool.debug("TTRewardedVideoAd", "TTRewardedVideoAd onSkippedVideo");
    }
}
