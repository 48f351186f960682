/*
 * View registrar that receives a NativeAdViewHolder, the views to register and FrameLayout layout
 * params. It keeps the template listener, so the native registerAd can reach it, and it is what
 * TempletLayoutListener holds.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.sdk.model.AdViewRegistrar;
import com.ads.sdk.model.NativeAdViewHolder;

import java.util.List;

public class TempletRegisterCallback implements AdViewRegistrar {
    public final TempletAdListener listener;

    static {
        BrbI.classes4Init0(918);
    }

    public TempletRegisterCallback(TempletAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void registerAd(NativeAdViewHolder holder, List<View> views, FrameLayout.LayoutParams params);
}
