package ad.interstitial;

import android.support.util.BrbI;

public class RefreshRunnable implements Runnable {

    public final InterstitialAdView adView;

    static {
        BrbI.classes4Init0(61);
    }

    public RefreshRunnable(InterstitialAdView adView) {
        this.adView = adView;
    }

    @Override
    public native void run();
}
