/*
 * Same shape as ActionCallback: an AdFinishCallback holding a loader and request, with a separate
 * native onFinish, so the two completion callbacks are distinct types.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.ad.core.AdFinishCallback;

public class ExposureCallback implements AdFinishCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;

    static {
        BrbI.classes4Init0(459);
    }

    public ExposureCallback(NativeAdLoader loader, AdRequest2 adRequest) {
        this.loader = loader;
        this.adRequest = adRequest;
    }

    @Override
    public native void onFinish();
}
