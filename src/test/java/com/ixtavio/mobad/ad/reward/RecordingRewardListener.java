/*
 * Reward-ad listener for tests that appends one fixed label per callback to a shared list, so a
 * test can compare the whole sequence of events. The failure code is the only argument kept; click
 * position, reward extras and video close position are dropped.
 */
package com.ixtavio.mobad.ad.reward;

import java.util.List;

/** Records each reward-ad event by name. */
public class RecordingRewardListener implements RewardAdListener {
    private final List<String> events;

    public RecordingRewardListener(List<String> events) {
        this.events = events;
    }

    @Override
    public void onAdReady() {
        events.add("ready");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        events.add("failed " + code);
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClick(long positionMs) {
        events.add("click");
    }

    @Override
    public void onAdClose() {
        events.add("close");
    }

    @Override
    public void onReward(Object... extra) {
        events.add("reward");
    }

    @Override
    public void onVideoPlayComplete() {
        events.add("complete");
    }

    @Override
    public void onVideoPlayClose(long positionMs) {
        events.add("video close");
    }
}
