/*
 * Snapshot of the view ids collected by a NativeAdViewBinder, copied field by field in the
 * constructor; mediaView is its only non-final field. Native methods report a layout id, a View
 * and a status.
 */
package com.ads.sdk.model;

import android.support.util.BrbI;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 原生广告视图 id 的持有者
 */
public class NativeAdViewHolder {
    public final int titleId;
    public final int descId;
    public final int logoId;
    public final int iconId;
    public final int imageId;
    public final int sourceId;
    public final int callToActionId;
    public final int advertiserId;
    public View mediaView;
    public final int privacyId;
    public final int mediaId;
    public final int extraId;

    static {
        BrbI.classes4Init0(533);
    }

    public native int getLayoutId();

    public native View getView();


    public native int getStatus();

    /**
     * Copies the values at construction, so later changes to the binder do not reach this holder.
     * mediaView is copied as a reference to the same View object. titleId is always 0 because the
     * binder fixes it at 0.
     */
    public NativeAdViewHolder(@NonNull NativeAdViewBinder builder) {

        this.titleId = NativeAdViewBinder.getTitleId(builder);
        this.descId = NativeAdViewBinder.getDescId(builder);
        this.logoId = NativeAdViewBinder.getLogoId(builder);
        this.iconId = NativeAdViewBinder.getIconId(builder);
        this.imageId = NativeAdViewBinder.getImageId(builder);
        this.sourceId = NativeAdViewBinder.getSourceId(builder);
        this.callToActionId = NativeAdViewBinder.getCallToActionId(builder);
        this.advertiserId = NativeAdViewBinder.getAdvertiserId(builder);
        this.mediaView = NativeAdViewBinder.getMediaView(builder);
        this.privacyId = NativeAdViewBinder.getPrivacyId(builder);


        this.mediaId = NativeAdViewBinder.getMediaId(builder);
        this.extraId = NativeAdViewBinder.getExtraId(builder);
    }
}
