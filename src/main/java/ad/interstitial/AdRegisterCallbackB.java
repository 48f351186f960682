/*
 * A second AdViewRegistrar over the same loader, request and NativeAdImpl triple, with its own
 * native registerAd routine.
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

public class AdRegisterCallbackB implements AdViewRegistrar {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        // Runs once when the class is first initialised, which the JVM completes before any
        // constructor or native method here can run.
        BrbI.classes4Init0(748);
    }

    public AdRegisterCallbackB(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void registerAd(NativeAdViewHolder viewHolder, List<View> clickableViews, FrameLayout.LayoutParams params);
}
