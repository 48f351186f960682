/*
 * Listens to interaction events of a native advance ad from the mobad SDK: clicks, display and
 * errors. It keeps the loader, the request, the SDK's INativeAdvanceData, the NativeAdImpl and the
 * view holder, so its native handlers can reach both the SDK data and the app-side view.
 * DelayedTask and InteractTask each hold one of these listeners.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewHolder;
import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class InteractListener implements INativeAdvanceInteractListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final INativeAdvanceData advanceData;
    public final NativeAdImpl nativeAdImpl;
    public final NativeAdViewHolder viewHolder;

    static {
        BrbI.classes4Init0(604);
    }

    public InteractListener(NativeAdLoader loader, AdRequest2 adRequest, INativeAdvanceData advanceData, NativeAdImpl nativeAdImpl, NativeAdViewHolder viewHolder) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.advanceData = advanceData;
        this.nativeAdImpl = nativeAdImpl;
        this.viewHolder = viewHolder;
    }

    @Override
    public native void onClick();

    /**
     * Receives the SDK's numeric error code and its message string.
     */
    @Override
    public native void onError(int i, String str);

    @Override
    public native void onShow();
}
