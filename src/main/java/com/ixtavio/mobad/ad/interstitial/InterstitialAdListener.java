package com.ixtavio.mobad.ad.interstitial;

/** Told of an interstitial ad: ready, shown, clicked, closed or failed. */
public interface InterstitialAdListener {
    /**
     * Each method is one event; onAdFailed carries a code and its text.
     */
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);
}
