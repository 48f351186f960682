package com.ixtavio.mobad.ad.nativead;

/** Told when a self-rendered ad is shown, clicked or fails. */
public interface InteractionListener {
    void onAdShow();

    /**
     * area is a code for the clicked part, as the ad gives it.
     */
    void onAdClick(int area);

    void onError(int code, String msg);
}
