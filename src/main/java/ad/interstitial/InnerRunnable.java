package ad.interstitial;

import android.support.util.BrbI;

public class InnerRunnable implements Runnable {
    public final InterstitialListener listener;

    static {
        BrbI.classes4Init0(56);
    }

    public InnerRunnable(InterstitialListener listener) {
        this.listener = listener;
    }
    @Override
    public native void run();
}
