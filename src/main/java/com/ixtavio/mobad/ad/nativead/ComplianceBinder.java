package com.ixtavio.mobad.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** The compliance facts of a native ad and the views that show them. */
public interface ComplianceBinder {
    String getTitle();

    String getDesc();

    List<AdImage> getIconList();

    List<AdImage> getImageList();

    AdImage getLogo();

    int getCreativeType();

    int getVideoDuration();

    int getEcpm();

    /** The bid price: the eCPM. */
    default int getPrice() {
        return getEcpm();
    }

    boolean isAvailable();

    String getLabel();

    String getActionText();

    AppDetail getAppDetail();

    String getExtraText();

    int getExtraType();

    List<AdImage> getExtraImages();

    /**
     * Binds the ad to the host's container and views; the info and view lists come from the host.
     */
    void bindToView(Context context, FrameLayout container, ViewBindingInfo info, List<View> clickViews, List<View> creativeViews);

    void bindMediaView(Context context, FrameLayout mediaView, VideoStateListener listener);

    /**
     * Privacy and permission views only; the overload below adds the description views.
     */
    void bindComplianceView(Context context, List<View> privacyViews, ComplianceViewList privacyListener, List<View> permissionViews,
            ComplianceViewList permissionListener);

    void bindComplianceView(Context context, List<View> privacyViews, ComplianceViewList privacyListener, List<View> permissionViews,
            ComplianceViewList permissionListener, List<View> descViews, ComplianceViewList descListener);

    /**
     * One listener takes show, click and error of this self-rendered ad.
     */
    void setInteractionListener(InteractionListener listener);

    /** Where the ad was placed; it is reported with its exposure. */
    void setClickPosition(int position);

    boolean isBuyerSupported(String buyerId);

    /**
     * The win price is on the same scale as getPrice, which is the eCPM.
     */
    void sendWinNotification(int price);

    void sendLossNotification(int state, String winner, int reason);

    void destroy();

    /** Told when a compliance view (privacy, permission, description) is clicked and its page closes. */
    interface ComplianceViewList {
        void onClick(View view);

        void onClose();
    }
}
