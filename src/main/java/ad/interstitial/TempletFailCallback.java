/*
 * Request callback that pairs a template listener with one SDK native ad and its template view.
 * Both native outcomes, onSuccess and onFail, can then act on that specific ad and view.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequestCallback;
import com.ads.sdk.model.NativeAdImpl;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

public class TempletFailCallback implements AdRequestCallback {
    public final TempletAdListener listener;
    public final NativeAdImpl nativeAd;
    public final INativeTempletAdView adView;

    static {
        // Runs once when the class initializes, before either callback can fire.
        BrbI.classes4Init0(258);
    }

    public TempletFailCallback(TempletAdListener listener, NativeAdImpl nativeAd,
                               INativeTempletAdView adView) {
        this.listener = listener;
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public native void onSuccess();
    @Override
    public native void onFail();
}
