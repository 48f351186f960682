/*
 * Video lifecycle callbacks: load, error code, start, pause, resume, completion and progress
 * updates.
 */
package com.ads.sdk.model;

public interface VideoAdListener {
    void onVideoLoad();

    void onVideoError(int errorCode, String extra);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdComplete();

    void onVideoAdContinuePlay();

    void onProgressUpdate(long current, long duration);
}
