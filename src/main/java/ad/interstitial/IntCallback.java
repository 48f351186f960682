package ad.interstitial;

import android.support.util.BrbI;

import app.callback.ProgressListener;

public class IntCallback implements ProgressListener {

    public final InterstitialListener listener;

    static {
        BrbI.classes4Init0(469);
    }

    @Override
    public native void o0OOO0oo(int state);

    public IntCallback(InterstitialListener listener) {
        this.listener = listener;
    }
}
