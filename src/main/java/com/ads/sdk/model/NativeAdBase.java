/*
 * Data model shared by native ads. Its fields hold the request, creative text, image URLs, bitmaps
 * and listeners, and nearly every accessor and registerView overload is a native method. A
 * subclass such as NativeAdImpl fills these fields through its own setters, and instances are
 * passed into views through calls such as AdLayoutView.show and AdFrameView.setAd. Only the
 * two-argument constructor stores state.
 */
package com.ads.sdk.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.core.AdRequest2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdBase {
    /**
     * All four render-type constants are declared null here.
     */
    public final static String Ad_Render_Type_Video = null;
    public final static String Ad_Render_Type_SignleImg = null;
    public final static String Ad_Render_Type_GroupImgs = null;
    public final static String Ad_Render_Type_Model = null;

    static {
        BrbI.classes4Init0(717);
    }

    public native AdRequest2 getADParam();

    /**
     * Set by the two-argument constructor; the no-argument constructor leaves it null.
     */
    protected AdRequest2 mADParam;
    /**
     * Raw HashMap, so its keys and values are untyped Object references.
     */
    protected HashMap extInfo;
    protected Object data;//自定义存放信息

    /**
     * Created as an empty ArrayList by the field initializer, whichever constructor runs.
     */
    protected List<String> mImageList = new ArrayList<>();//广告图片
    protected String renderType;//渲染类型 视频 轮播 单图 模板
    protected Bitmap bigBitmap;

    protected AdDownloadListener mDownloadListener;//下载监听器
    protected String mIconUrl;//icon的链接
    protected String mButtonText;//点击按钮的描述
    protected String mTitle;//广告标题
    protected String adName;
    protected String mDesc;//广告描述
    protected String mAdSource;//广告信源
    protected String mAdFrom;//广告平台
    protected String mAdDomain;
    protected String adCompany;
    protected String adVersion;
    protected String mAdWarning;

    protected String mPackageName;
    /**
     * Three registration hooks: mRegisterListener works with a ViewGroup, mRegisterViewListener
     * with a NativeAdViewHolder, and mRegisterViewClickListener receives clicks along with their
     * AdAction.
     */
    protected AdClickListener mRegisterViewClickListener;


    protected AdViewRegistrar mRegisterViewListener;
    protected IconLoadListener mIconLoadSuccessListener;
    protected Bitmap mLogoBitmap;
    protected VideoAdListener mMediaListener;
    protected View mediaView;
    protected AdRegisterListener mRegisterListener;

    /**
     * Java overload resolution picks the FrameLayout.LayoutParams version when the argument's
     * static type is FrameLayout.LayoutParams, and this ViewGroup.LayoutParams version for any
     * other params type.
     */
    public native void registerView(ViewGroup container, List<View> creativeViewList, final ViewGroup.LayoutParams layoutParams);

    public native void registerView(ViewGroup container, List<View> creativeViewList, FrameLayout.LayoutParams layoutParams);


    /**
     * Holder variant: the view ids come from a NativeAdViewHolder instead of a container
     * ViewGroup.
     */
    public native void registerView(NativeAdViewHolder adViewHolder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);


    public native View getMediaView();

    public native void onViewClick(AdAction action, View view);

    public native List<String> getImageList();


    public native void destory();

    public native String getRenderType();

    public native Bitmap getBigBitmap();

    public native String getDesc();

    public native String getTitle();

    public native String getAdName();

    public native Bitmap getAdLogo();

    public native String getButtonText();

    public native String getAdFrom();

    public native String getAdSource();

    public native String getAdDomain();

    public native String getAdCompany();

    public native String getAdVersion();

    public native String getAdWarning();

    public native void setAdName(String mAdName);

    public native void setDownloadListener(AdDownloadListener mDownloadListener);

    public native String getIconUrl();

    public native void setAdSource(String source);

    public native void setAdFrom(String from);

    public native void setAdDomain(String domain);

    public native void setAdCompany(String company);

    public native void setAdVersion(String version);

    public native void setAdWarning(String source);

    public native void setMediaListener(VideoAdListener mMediaListener);

    public native void setIconLoadSuccessListener(IconLoadListener mIconLoadSuccessListener);

    public native void setBigBitmap(Bitmap bigBitmap);


    /**
     * Leaves mADParam null; field initializers still create the empty image list.
     */
    public NativeAdBase() {
    }

    /**
     * Stores adParam in mADParam, a protected field visible to subclasses such as NativeAdImpl.
     */
    public NativeAdBase(Context context, AdRequest2 adParam) {
        this.mADParam = adParam;
    }
}
