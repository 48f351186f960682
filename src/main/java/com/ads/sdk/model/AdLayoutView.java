/*
 * Deprecated FrameLayout that hosts an ad. Native methods load it from an AdRequest2 and
 * AdViewHost, fill or show a NativeAdBase, expose the inner ad container, and release it in
 * destroy. Every constructor funnels into the four-argument one, which only calls the FrameLayout
 * constructor with the context, attributes and style.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

import java.util.List;

@Deprecated
public class AdLayoutView extends FrameLayout {
    /**
     * Has no initializer, so it holds the int default 0. Neither state constant is final.
     */
    public static int STATE_READY;
    public static int STATE_LOADING = 1;
    private AdLayoutCallback listener;

    static {
        BrbI.classes4Init0(601);
    }

    @Deprecated
    public native void setListener(AdLayoutCallback listener);

    public interface AdLayoutCallback {
    }

    public AdLayoutView(@NonNull Context context) {
        // Chain: (context) goes to (context, 0, null) and then to (context, null, 0, null), so the
        // int argument ends up 0, the same value STATE_READY holds by default.
        this(context, 0, null);
    }

    public AdLayoutView(@NonNull Context context, NativeAdImpl ad) {
        this(context, 0, ad);
    }

    public AdLayoutView(@NonNull Context context, int state) {
        // A null AttributeSet is forwarded, and state is placed in the defStyleAttr position.
        this(context, null, state, null);
    }

    /**
     * The int named status is forwarded in the defStyleAttr position of the four-argument
     * constructor.
     */
    public AdLayoutView(@NonNull Context context, @Nullable int status, NativeAdImpl ad) {
        this(context, null, status, ad);
    }

    private native void initRequest(AdRequest2 request);

    /**
     * Only calls super(context, attrs, defStyleAttr), so the int from every shorter constructor
     * reaches FrameLayout as the default style attribute.
     */
    public AdLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdImpl ad) {
        super(context, attrs, defStyleAttr);


    }

    public native ViewGroup getAdContainer();

    private FrameLayout adContainer;

    public native void load(AdRequest2 adRequest, AdViewHost adViewHost);

    @Deprecated
    public native void fillAd(NativeAdBase ad, AdRequest2 adRequest, List<Bitmap> images);

    public native void show(NativeAdBase ad, AdRequest2 adRequest);

    public native void destroy();

    @Override
    public native void onAttachedToWindow();
}
