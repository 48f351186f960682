package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;

public class CallbackRunnable implements Runnable {

    public final InterstitialAdView adView;
    public final AdRequest2 request;

    static {
        BrbI.classes4Init0(782);
    }

    public CallbackRunnable(InterstitialAdView adView, AdRequest2 request) {
        this.adView = adView;
        this.request = request;
    }

    @Override
    public native void run();
}
