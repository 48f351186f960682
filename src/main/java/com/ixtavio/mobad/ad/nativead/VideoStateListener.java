package com.ixtavio.mobad.ad.nativead;

/** Told how a native ad\u0027s video plays. */
public interface VideoStateListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
