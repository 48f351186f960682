package com.ixtavio.mobad.ad.splash;

/** Told of a splash ad: loaded, failed, shown, clicked, closed. */
public interface SplashListener {
    /**
     * Events arrive through BaseAd on the main thread, and none after release.
     */
    void onAdLoaded();

    void onAdFailed(int code, String msg);

    void onAdShow(String extra);

    void onAdClick();

    void onAdClose();
}
