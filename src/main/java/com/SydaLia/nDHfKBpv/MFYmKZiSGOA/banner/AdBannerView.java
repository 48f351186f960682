package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import image.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewHolder;
import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

public abstract class AdBannerView extends BaseAdView {

    static {
        BrbI.classes4Init0(799);
    }

    public AdBannerView(@NonNull Context context, NativeAdImpl qa) {
        this(context, (AttributeSet)null, qa);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdImpl qa) {
        this(context, attrs, 0, qa);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdImpl qa) {
        super(context, attrs, defStyleAttr,qa);
        if (OOoooo())
            oO0oooo(null);
    }

    public native int O0O0ooO0(AdRequest2 adParam);

    @Override
    public native void O0ooOOOO(AdViewHost adData);

    public native ImageView O0o0Oo0(Context context, Bitmap bitmap);

    @Override
    public native void OOo0o0oo(NativeAdViewHolder viewHolder);

    public native String OOoO0();

    public native void Oo0oo(String cacheKey, ImageLoader.ImageLoadCallback cb);

    public native void Ooooooo(LinearLayout layout);

    @Override
    public native void o0oO0o0(AdViewHost adData, String text);

    @Override
    public native void oO0oooo(AdViewHost adData);

    public native void oo(TextView text);
}
