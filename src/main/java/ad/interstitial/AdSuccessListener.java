/*
 * Init callback that keeps only the hub, so its native onSuccess has the hub but no request or
 * key.
 */
package ad.interstitial;

import android.support.util.BrbI;

import app.adsdk.AdSdkManager;

public class AdSuccessListener implements AdSdkManager.InitCallback {
    public final AdManagerHub hub;

    static {
        BrbI.classes4Init0(976);
    }

    public AdSuccessListener(AdManagerHub hub) {
        this.hub = hub;
    }

    @Override
    public native void onSuccess();
}
