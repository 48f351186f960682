/*
 * A view click handler bound directly to a loader, request and NativeAdImpl, unlike ClickListener,
 * which holds an AdRegisterCallback instead; onClick receives the clicked view.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;

import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;

public class ClickListenerB implements View.OnClickListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(366);
    }

    public ClickListenerB(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onClick(View v);
}
