package com.ixtavio.mobad.gdt.loader;

import android.app.Activity;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/** Loads and shows a com.qq.e interstitial for a slot; a bidding load is the same load, its price bid afterwards. */
public class GdtInterstitialLoader {
    /**
     * Null only after destroy; from then on, loads, shows and release do nothing, and getAd
     * returns null.
     */
    private UnifiedInterstitialAD ad;
    private int timeout;

    public GdtInterstitialLoader(Activity activity, String placementId, UnifiedInterstitialADListener listener, AdReporter reporter, GdtAdParams params) {
        ad = new UnifiedInterstitialAD(activity, placementId, listener);
    }

    /** How long a load may take; the stand-in SDK answers at once. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void loadAd() {
        if (ad != null) {
            ad.loadAD();
        }
    }

    /**
     * Same call as loadAd, so the bidding path and the plain path share one ad.
     */
    public void loadBiddingAd() {
        loadAd();
    }

    public void showAd(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }

    public void showBiddingAd(Activity activity) {
        showAd(activity);
    }

    public UnifiedInterstitialAD getAd() {
        return ad;
    }

    /** Closes the ad on screen. */
    public void release() {
        if (ad != null) {
            ad.close();
        }
    }

    public void destroy() {
        if (ad != null) {
            // Nulling the field after destroy keeps later calls from reaching a destroyed ad.
            ad.destroy();
            ad = null;
        }
    }
}
