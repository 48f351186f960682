/*
 * Deprecated FrameLayout that loads an ad from an AdRequest2 and AdViewHost, can be handed a
 * NativeAdBase with a Bitmap, and is released by destroy. All three operations are native methods,
 * and the Java side only builds the view.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

@Deprecated
public class AdFrameView extends FrameLayout {

    static {
        // Runs once when the class is initialized, before any of its native methods can be called.
        BrbI.classes4Init0(523);
    }


    @Deprecated
    public native void setListener(AdFrameCallback listener);

    /**
     * 广告帧监听
     */
    @Deprecated
    public interface AdFrameCallback {
    }

    @Deprecated
    public AdFrameView(@NonNull Context context) {
        // Delegates with a null NativeAdImpl, so both constructors end in FrameLayout(Context).
        this(context, null);
    }

    public AdFrameView(@NonNull Context context, NativeAdImpl impl) {
        super(context);
    }

    public native void load(AdRequest2 param, AdViewHost host);


    @Deprecated
    public native void setAd(NativeAdBase nativeAdBase, Bitmap bitmap);

    public native void destroy();

}
