package ad.interstitial;

import android.support.util.BrbI;

public class SplashDelayRunnable implements Runnable {

    public final SplashAdHelper helper;

    static {
        BrbI.classes4Init0(844);
    }

    public SplashDelayRunnable(SplashAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void run();
}
