/*
 * Deprecated FrameLayout for video ads. Native methods load it from an AdRequest2 and AdViewHost,
 * bind a NativeAdImpl with play and mute flags, set an AdVideoCallback, and destroy it.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.support.util.BrbI;
import android.widget.FrameLayout;

import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

@Deprecated
public class AdVideoView extends FrameLayout {

    private AdVideoCallback callback;

    static {
        BrbI.classes4Init0(696);
    }


    @Deprecated
    public native void setCallback(final AdVideoCallback callback);

    @Deprecated
    public AdVideoView(Context context) {
        // Passes a null NativeAdImpl, so both constructors end in FrameLayout(Context).
        this(context, null);
    }

    public AdVideoView(Context context, NativeAdImpl nativeAd) {
        super(context);
    }

    @Deprecated
    public native void bindAd(NativeAdImpl nativeAd, boolean enablePlay, boolean enableMute);

    public native void load(AdRequest2 param, AdViewHost host);

    public native void destroy();

}
