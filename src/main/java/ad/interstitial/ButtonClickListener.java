package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;

import com.ad.core.AdRequest2;

public class ButtonClickListener implements View.OnClickListener {

    public final InterstitialAdView adView;
    public final AdRequest2 request;

    static {
        BrbI.classes4Init0(874);
    }

    public ButtonClickListener(InterstitialAdView adView, AdRequest2 request) {
        this.adView = adView;
        this.request = request;
    }

    @Override
    public native void onClick(View view);
}
