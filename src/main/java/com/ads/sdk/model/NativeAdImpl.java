/*
 * Concrete native ad built from a Context and an AdRequest2. It adds native setters for fields
 * that NativeAdBase declares: text, images, icon URL, render type, media view, logo, package name
 * and the registration listeners. It also overrides getDesc, getTitle, getButtonText and
 * getMediaView with native versions, and exposes the request through getRequest.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.view.View;

import com.ad.core.AdRequest2;

import java.util.List;

public class NativeAdImpl extends NativeAdBase {

    static {
        BrbI.classes4Init0(892);
    }

    @Override
    public native String getDesc();

    @Override
    public native String getTitle();

    @Override
    public native String getButtonText();

    public native void setButtonText(String mButtonText);

    public native void setData(Object data);

    public native Object getData();

    public native void setDesc(String mDesc);

    public native void setTitle(String mTitle);

    public native void setImageList(List<String> urlList);


    public native void setIconUrl(String data);


    @Override
    public native View getMediaView();

    public native void setMediaView(View mediaView);


    public native void setRenderType(String renderType);

    /**
     * Forwards both arguments; NativeAdBase keeps only the request.
     */
    public NativeAdImpl(Context context, AdRequest2 param) {
        super(context, param);
    }


    public native void setRegisterListener(AdRegisterListener adRegisterListener);

    public native void setRegisterViewListener(AdViewRegistrar adViewRegistrar);

    public native void setLogoBitmap(Bitmap logoBitmap);


    public native void setPackageName(String defaultDownload);

    public native AdRequest2 getRequest();
}
