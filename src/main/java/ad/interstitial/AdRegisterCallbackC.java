/*
 * Implements AdRegisterListener rather than AdViewRegistrar, so registerAd takes a plain ViewGroup
 * instead of a NativeAdViewHolder. It is still bound to one loader, request and NativeAdImpl.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.sdk.model.AdRegisterListener;
import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;

import java.util.List;

public class AdRegisterCallbackC implements AdRegisterListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(532);
    }

    public AdRegisterCallbackC(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    /**
     * Receives the container, the views to make clickable and the layout params to use.
     */
    @Override
    public native void registerAd(ViewGroup viewGroup, List<View> clickableViews, FrameLayout.LayoutParams params);
}
