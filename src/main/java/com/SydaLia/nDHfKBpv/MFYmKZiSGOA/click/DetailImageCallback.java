package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.widget.ImageView;

import com.media.ImageEntry;

public class DetailImageCallback implements ImageLoader.ImageLoadCallback {
    public final ImageEntry imageEntry;
    public final ImageView targetImage;
    public final DetailAdView owner;

    static {
        BrbI.classes4Init0(109);
    }

    public DetailImageCallback(DetailAdView owner2, ImageEntry fileInfo, ImageView image) {
        this.owner = owner2;
        this.imageEntry = fileInfo;
        this.targetImage = image;
    }

    @Override
    public native void OOOOO0(String url, Bitmap bitmap);

    @Override
    public native void o0OOO0oo(String url, String reason);
}
