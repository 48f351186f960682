package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;

import com.ad.core.AdViewHost;

public class AdImageCallback implements ImageLoader.ImageLoadCallback {
    public final AdViewHost adData;
    public final AdBannerView adView;

    static {
        BrbI.classes4Init0(824);
    }

    public AdImageCallback(AdBannerView adView2, AdViewHost adData2) {
        this.adView = adView2;
        this.adData = adData2;
    }

    @Override
    public native void OOOOO0(String url, Bitmap bitmap);

    @Override
    public native void o0OOO0oo(String url, String error);
}
