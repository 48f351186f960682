/*
 * Receives load results for a classic NativeAd request. onAdSuccess gets the list of
 * INativeAdData, onAdFailed an error alone, and onAdError an error paired with one ad's data.
 * NativeAdLoader's callRenderNativeAds takes such a list together with a request and a
 * NativeAdImpl.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public class NativeAdListener implements INativeAdListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;

    static {
        BrbI.classes4Init0(1039);
    }

    public NativeAdListener(NativeAdLoader loader, AdRequest2 adRequest) {
        this.loader = loader;
        this.adRequest = adRequest;
    }

    @Override
    public native void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData);

    @Override
    public native void onAdFailed(NativeAdError nativeAdError);

    @Override
    public native void onAdSuccess(List<INativeAdData> list);
}
