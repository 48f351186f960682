package ad.interstitial;

import android.support.util.BrbI;

import com.heytap.msp.mobad.api.ad.InterstitialAd;

public class ShowAdRunnable implements Runnable {

    public final InterstitialAdView adView;
    public final InterstitialAd interstitialAd;

    static {
        BrbI.classes4Init0(668);
    }

    public ShowAdRunnable(InterstitialAdView adView, InterstitialAd interstitialAd) {
        this.adView = adView;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public native void run();
}
