/*
 * Init callback that captures a hub, a string key and one ad request at construction, so its
 * native onSuccess works on that same request and key.
 */
package ad.interstitial;

import android.support.util.BrbI;

import app.adsdk.AdSdkManager;
import com.ad.core.AdRequest2;

public class AdShowSuccessListener implements AdSdkManager.InitCallback {
    public final AdManagerHub hub;
    public final String key;
    public final AdRequest2 adInfo;

    static {
        // Runs once at class initialization, before the constructor or onSuccess can run.
        BrbI.classes4Init0(757);
    }

    public AdShowSuccessListener(AdManagerHub hub, String key, AdRequest2 adInfo) {
        this.hub = hub;
        this.key = key;
        this.adInfo = adInfo;
    }

    @Override
    public native void onSuccess();
}
