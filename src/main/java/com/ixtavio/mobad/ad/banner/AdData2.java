package com.ixtavio.mobad.ad.banner;

/** Told of a banner: loaded, failed, shown, clicked, closed. */
public interface AdData2 {
    /**
     * Events arrive through BaseAd on the main thread, and none after release.
     */
    void onAdLoaded();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
