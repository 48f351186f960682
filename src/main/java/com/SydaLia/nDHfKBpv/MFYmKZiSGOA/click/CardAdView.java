package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import app.net.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.sdk.model.NativeAdImpl;
import com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner.AdBannerView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class CardAdView extends AdBannerView {
    private static final String tag = null;
    private TextView titleView;
    private FrameLayout contentFrame;
    private FrameLayout footerFrame;
    private View divider;
    private LinearLayout buttonLayout;

    static {
        BrbI.classes4Init0(489);
    }

    public CardAdView(@NonNull Context context, NativeAdImpl qa) {
        super(context, qa);
        Logger.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 219) + qa);
    }

    @Override
    public native void OOo0oO0(Bitmap bitmap);

    @Override
    public native boolean OOoooo();

    @Override
    public native void o0o0O0();

    @Override
    public native void ooOOOO0(View view);

    @Override
    public native String ooOooO0();
}
