package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequestCallback;
import com.heytap.msp.mobad.api.ad.InterstitialAd;

/**
 * 广告状态回调
 */
public class AdStateListener implements AdRequestCallback {

    public final InterstitialListener listener;
    public final InterstitialAd interstitialAd;
    public final int state;

    static {
        BrbI.classes4Init0(290);
    }

    public AdStateListener(InterstitialListener listener,
                           InterstitialAd interstitialAd,
                           int state) {
        this.listener = listener;
        this.interstitialAd = interstitialAd;
        this.state = state;
    }

    @Override
    public native void o0OOO0oo();

    @Override
    public native void onFail();
}
