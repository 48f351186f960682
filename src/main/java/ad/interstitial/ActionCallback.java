/*
 * Binds one NativeAdLoader to one AdRequest2. When the ad core reports completion through
 * AdFinishCallback, the native onFinish can act on that exact pair.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.ad.core.AdFinishCallback;

public class ActionCallback implements AdFinishCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;

    static {
        BrbI.classes4Init0(35);
    }

    public ActionCallback(NativeAdLoader loader, AdRequest2 adRequest) {
        this.loader = loader;
        this.adRequest = adRequest;
    }

    @Override
    public native void onFinish();
}
