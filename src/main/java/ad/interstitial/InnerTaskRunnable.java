package ad.interstitial;

import android.support.util.BrbI;

public class InnerTaskRunnable implements Runnable {

    static {
        BrbI.classes4Init0(508);
    }

    public InnerTaskRunnable(InterstitialListener listener) {
        this.listener = listener;
    }

    public final InterstitialListener listener;

    @Override
    public native void run();
}
