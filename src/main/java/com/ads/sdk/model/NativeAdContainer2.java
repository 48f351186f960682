/*
 * Deprecated FrameLayout that binds a NativeAdImpl at a given width and height, renders it, and
 * exposes its NativeAdViewHolder. Binding, rendering, position setting and listener wiring are all
 * native.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;

@Deprecated
public class NativeAdContainer2 extends FrameLayout {
    private NativeAdViewHolder adViewHolder;
    private View adView;
    private AdCallback listener;

    static {
        BrbI.classes4Init0(334);
    }

    public native void setPosition(int adsPosition);

    public native NativeAdViewHolder getAdViewHolder();

    public NativeAdContainer2(Context context) {
        // Passes a null AttributeSet to FrameLayout.
        super(context, null);
    }

    @Deprecated
    public native void setListener(AdCallback listener);

    public native void bind(NativeAdImpl ad, int adWidth, int adHeight);

    public native void render();

    @Override
    public native void onAttachedToWindow();

}
