package ad.interstitial;

import android.support.util.BrbI;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextTouchListener implements View.OnTouchListener {

    public final InterstitialAdView adView;
    public final TextView textView;

    static {
        BrbI.classes4Init0(239);
    }

    public TextTouchListener(InterstitialAdView adView, TextView textView) {
        this.adView = adView;
        this.textView = textView;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);
}
