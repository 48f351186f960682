package ad.interstitial;

import android.support.util.BrbI;
import android.view.MotionEvent;

import overlay.TouchEventListener;

public class TouchCallback implements TouchEventListener {

    public final InterstitialListener listener;

    static {
        BrbI.classes4Init0(265);
    }

    public TouchCallback(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public native void o0OOO0oo(MotionEvent ev);
}
