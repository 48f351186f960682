/*
 * Load callback for the NativeAdvanceAd path: onAdSuccess receives a list of INativeAdvanceData,
 * and onAdFailed receives an int code with a message. It holds the same loader, request and
 * NativeAdImpl that callRenderNativeAdvanceAds accepts along with such a list.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public class NativeAdvanceLoadListener implements INativeAdvanceLoadListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(1033);
    }

    public NativeAdvanceLoadListener(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onAdFailed(int i, String str);

    @Override
    public native void onAdSuccess(List<INativeAdvanceData> list);
}
