package ad.interstitial;

import android.support.util.BrbI;

public class SplashTaskRunnable implements Runnable {

    public final SplashAdHelper helper;

    static {
        BrbI.classes4Init0(727);
    }

    public SplashTaskRunnable(SplashAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void run();
}
