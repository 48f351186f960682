package com.ixtavio.mobad.ad.interstitial;

/** How an interstitial ad loads. */
public class InterstitialAdOptions {
    /**
     * False unless set.
     */
    public boolean biddingEnabled;
}
