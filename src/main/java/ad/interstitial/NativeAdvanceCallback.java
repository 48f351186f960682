/*
 * Request callback that binds a native-ad loader, the originating request, the SDK's NativeAdImpl
 * and the advance-data object. Its native onSuccess and onFail handlers can then reach all four
 * when the request resolves, without looking them up again.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.ad.core.AdRequestCallback;
import com.ads.sdk.model.NativeAdImpl;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class NativeAdvanceCallback implements AdRequestCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 request;
    public final NativeAdImpl nativeAd;
    public final INativeAdvanceData advanceData;

    static {
        // Runs once when the class initializes, ahead of the constructor and both callbacks.
        BrbI.classes4Init0(909);
    }

    public NativeAdvanceCallback(NativeAdLoader loader, AdRequest2 request,
                                 NativeAdImpl nativeAd, INativeAdvanceData advanceData) {
        this.loader = loader;
        this.request = request;
        this.nativeAd = nativeAd;
        this.advanceData = advanceData;
    }

    @Override
    public native void onSuccess();
    @Override
    public native void onFail();
}
