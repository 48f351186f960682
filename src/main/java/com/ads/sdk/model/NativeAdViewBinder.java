/*
 * Collects the view ids of a native ad layout together with a media View. The native build method
 * then returns a NativeAdViewHolder from them. The setters are declared to return a
 * NativeAdViewBinder, which allows chained calls, and the static getters let NativeAdViewHolder's
 * constructor read each field from a binder argument.
 */
package com.ads.sdk.model;

import android.support.util.BrbI;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 原生广告视图 id 的构建器
 */
public final class NativeAdViewBinder {
    public int callToActionId;
    public int descId;
    /**
     * Final and always 0, because the only constructor assigns 0 and no setter exists for it.
     */
    public final int titleId;
    public int iconId;
    public int advertiserId;
    public int imageId;
    public View mediaView;
    /**
     * advertiserId, privacyId, sourceId and extraId have no setter here, so they change only
     * through direct writes to the public field.
     */
    public int extraId;
    public int logoId;
    public int privacyId;
    public int sourceId;
    public int mediaId;

    static {
        BrbI.classes4Init0(898);
    }

    /**
     * Only mediaView and titleId are assigned. Every other id keeps the int default 0 until a
     * setter or a direct field write changes it.
     */
    public NativeAdViewBinder(View mediaView) {
        Collections.emptyMap();
        this.titleId = 0;

        this.mediaView = mediaView;
    }

    /**
     * The static accessors take the binder as a parameter instead of using this, and
     * NativeAdViewHolder calls each one once per field. A null builder makes them throw
     * NullPointerException.
     */
    public static int getAdvertiserId(NativeAdViewBinder builder) {
        return builder.advertiserId;
    }

    public static int getMediaId(NativeAdViewBinder builder) {
        return builder.mediaId;
    }

    public static int getDescId(NativeAdViewBinder builder) {
        return builder.descId;
    }

    public static int getIconId(NativeAdViewBinder builder) {
        return builder.iconId;
    }

    public static int getCallToActionId(NativeAdViewBinder builder) {
        return builder.callToActionId;
    }

    public static int getSourceId(NativeAdViewBinder builder) {
        return builder.sourceId;
    }

    public static int getExtraId(NativeAdViewBinder builder) {
        return builder.extraId;
    }

    public static View getMediaView(NativeAdViewBinder builder) {
        return builder.mediaView;
    }

    public static int getPrivacyId(NativeAdViewBinder builder) {
        return builder.privacyId;
    }

    public static int getTitleId(NativeAdViewBinder builder) {
        return builder.titleId;
    }

    public static int getLogoId(NativeAdViewBinder builder) {
        return builder.logoId;
    }

    public static int getImageId(NativeAdViewBinder builder) {
        return builder.imageId;
    }

    @NonNull
    public final native NativeAdViewBinder setDescId(int descId);

    @NonNull
    public final native NativeAdViewBinder setCallToActionId(int callToActionId);

    @NonNull
    public final native NativeAdViewBinder setIconId(int iconId);

    @NonNull
    public final native NativeAdViewBinder setImageId(int imageId);

    @NonNull
    public final native NativeAdViewBinder setLogoId(int logoId);

    @NonNull
    public final native NativeAdViewBinder setMediaId(int mediaId);


    /**
     * Declared non-null; returns a holder that carries the ids gathered by this binder.
     */
    @NonNull
    public final native NativeAdViewHolder build();
}
