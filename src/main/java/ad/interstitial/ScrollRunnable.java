package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;

public class ScrollRunnable implements Runnable {

    public final InterstitialAdView adView;
    public final View view;
    public final float x;
    public final float y;

    static {
        BrbI.classes4Init0(850);
    }

    public ScrollRunnable(InterstitialAdView adView, View view, float x, float y) {
        this.adView = adView;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public native void run();
}
