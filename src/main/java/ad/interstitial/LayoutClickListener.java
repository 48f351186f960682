package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutClickListener implements View.OnClickListener {

    public final InterstitialAdView adView;
    public final FrameLayout layout;

    static {
        BrbI.classes4Init0(195);
    }

    public LayoutClickListener(InterstitialAdView adView, FrameLayout layout) {
        this.adView = adView;
        this.layout = layout;
    }

    @Override
    public native void onClick(View view);
}
