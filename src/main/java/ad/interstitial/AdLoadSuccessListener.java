/*
 * Init callback that captures a hub, a string key and one ad request at construction, so its
 * native onSuccess can act on that exact trio later.
 */
package ad.interstitial;

import android.support.util.BrbI;

import app.adsdk.AdSdkManager;
import com.ad.core.AdRequest2;

public class AdLoadSuccessListener implements AdSdkManager.InitCallback {
    public final AdManagerHub hub;
    public final String key;
    public final AdRequest2 adInfo;

    static {
        // Runs once when the class initializes, ahead of the constructor and any onSuccess call.
        BrbI.classes4Init0(829);
    }

    public AdLoadSuccessListener(AdManagerHub hub, String key, AdRequest2 adInfo) {
        this.hub = hub;
        this.key = key;
        this.adInfo = adInfo;
    }

    @Override
    public native void onSuccess();
}
