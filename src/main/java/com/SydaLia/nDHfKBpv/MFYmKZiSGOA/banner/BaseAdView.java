package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewBinder;
import com.ads.sdk.model.NativeAdViewHolder;
import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends FrameLayout implements AdViewActions {
    protected List<View> adViews = new ArrayList<>();
    protected Bitmap adBitmap;
    protected NativeAdViewBinder adConfig;
    protected NativeAdImpl mNativeAdImpl;
    protected CloseListener closeListener;
    protected AdRequest2 adParam;
    protected boolean loaded;
    protected Animator animator;
    protected List<AdRequest2> adParamList;
    protected List<NativeAdImpl> adList;

    static {
        BrbI.classes4Init0(89);
    }

    public BaseAdView(@NonNull Context context, NativeAdImpl qa) {
        this(context, (AttributeSet)null, qa);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdImpl qa) {
        this(context, attrs, 0, qa);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdImpl qa) {
        super(context, attrs, defStyleAttr);
        mNativeAdImpl = qa;
        if (qa != null) {
            if (qa.getADParam() != null) {
                mNativeAdImpl = qa;
                adParam = qa.getADParam();
                o0o0O0();
            }
        }
    }

    public abstract void O0ooOOOO(AdViewHost adData);

    @Override
    public native void OOOOO0(AdViewHost adData);

    public abstract void OOo0o0oo(NativeAdViewHolder cfgVH);

    public abstract void OOo0oO0(Bitmap image);

    public abstract boolean OOoooo();

    public native void Oo0O0o0(int progress);

    @Override
    public native void OoooOO(CloseListener listener);

    @Override
    public native void o0OOO0oo();

    public abstract void o0o0O0();

    public abstract void o0oO0o0(AdViewHost adData, String text);

    public abstract void oO0oooo(AdViewHost adData);

    @Override
    public native void onClick();

    public abstract void ooOOOO0(View view);

    public abstract String ooOooO0();

    @Override
    public native void onDetachedFromWindow();
}
