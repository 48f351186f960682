package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.BrbI;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.sdk.model.AdAction;
import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewBinder;
import com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner.AdBannerView;
import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;
import com.media.ImageEntry;

import java.util.List;

public class DetailAdView extends AdBannerView {
    private static final String logTagName = null;
    private LinearLayout bottomLayout;
    private View contentView;
    private View headerView;
    private FrameLayout mediaFrame;
    private View footerView;
    private int imageIndex;
    private ImageEntry imageEntry;
    private ScoreFunction detailInfo;
    private int clickCount;
    private int pageIndex;
    private int lastIndex;
    private TextView titleText;
    private TextView versionText;
    private TextView developerText;
    private TextView sizeText;
    private TextView priceText;
    private TextView installText;
    private TextView descText;
    private TextView permissionText;
    private TextView ratingText;
    private int retryCount;
    private int downloadCount;
    private int viewCount;

    static {
        BrbI.classes4Init0(830);
    }

    public DetailAdView(@NonNull Context context, @NonNull NativeAdImpl qa) {
        super(context, qa);
    }

    public static void dispatchPermissionClick(DetailAdView detailView, View view) {
        detailView.onPermissionClick(view);
    }

    public static AdRequest2 getAdParam(DetailAdView detailView) {
        return detailView.adParam;
    }

    public static int getPageIndex(DetailAdView detailView) {
        return detailView.pageIndex;
    }

    public static AdRequest2 getAdParamAlt(DetailAdView detailView) {
        return detailView.adParam;
    }

    public static FrameLayout getMediaFrame(DetailAdView detailView) {
        return detailView.mediaFrame;
    }

    public static int getImageIndex(DetailAdView detailView) {
        return detailView.imageIndex;
    }

    public static NativeAdImpl getAdInfo(DetailAdView detailView) {
        return detailView.mNativeAdImpl;
    }

    private native void OOooOOO(ImageEntry fileInfo);

    private native void OOooOOo0();

    private native void OooO0O();

    private native void Oooo0oo(ImageEntry fileInfo, FrameLayout.LayoutParams params);

    private native void OooooO();

    private native void o0OOooO(ImageEntry fileInfo, Bitmap bitmap);

    public static void dispatchIntroduceClick(DetailAdView detailView, View view) {
        detailView.onIntroduceClick(view);
    }

    private void onPermissionClick(View view) {
        this.mNativeAdImpl.onViewClick(AdAction.PERMISSION, view);
    }

    public static Bitmap setAdBitmap(DetailAdView detailView, Bitmap bitmap) {
        detailView.adBitmap = bitmap;
        return bitmap;
    }

    private void onPrivacyClick(View view) {
        this.mNativeAdImpl.onViewClick(AdAction.PRIVACY, view);
    }

    private native void oOO0o();

    public static View getContentView(DetailAdView detailView) {
        return detailView.contentView;
    }

    public static View getFooterView(DetailAdView detailView) {
        return detailView.footerView;
    }

    private void onIntroduceClick(View view) {
        this.mNativeAdImpl.onViewClick(AdAction.INTRODUCE, view);
    }

    public static Bitmap getAdBitmap(DetailAdView detailView) {
        return detailView.adBitmap;
    }

    public static ScoreFunction getDetailInfo(DetailAdView detailView) {
        return detailView.detailInfo;
    }

    public static AdRequest2 getAdParamCached(DetailAdView detailView) {
        return detailView.adParam;
    }

    public static int incrementImageIndex(DetailAdView detailView) {
        return detailView.imageIndex++;
    }

    public static void dispatchPrivacyClick(DetailAdView detailView, View view) {
        detailView.onPrivacyClick(view);
    }

    @Override
    public native void OOo0oO0(Bitmap bitmap);

    @Override
    public native boolean OOoooo();

    @Override
    public native void Oo0O0o0(int progress);

    @Override
    public native void o0OOO0oo();

    @Override
    public native void o0o0O0();

    @Override
    public native void o0oO0o0(AdViewHost adData, String text);

    @Override
    public native void onClick();

    @Override
    public native void ooOOOO0(View view);

    @Override
    public native String ooOooO0();

    public native TextView OOO0o0o();

    public native View ooooooO();

    public native NativeAdViewBinder OooO0();

    public native void ooOOooO0(ScoreFunction fileInfo);

    public native List<View> o0ooo();

    public native ImageEntry ooooOo();
}
