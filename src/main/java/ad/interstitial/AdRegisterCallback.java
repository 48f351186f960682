/*
 * Adapts the AdViewRegistrar contract to a NativeAdLoader. Each instance carries the loader,
 * request and NativeAdImpl it was built for, and registerAd receives the holder, clickable views
 * and layout params to bind.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewHolder;
import com.ads.sdk.model.AdViewRegistrar;
import com.ad.core.AdRequest2;

import java.util.List;

public class AdRegisterCallback implements AdViewRegistrar {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(495);
    }

    public AdRegisterCallback(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    /**
     * Declared native. It works from its arguments and the three captured fields, none of which
     * change after construction.
     */
    @Override
    public native void registerAd(NativeAdViewHolder viewHolder, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);
}
