// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.List;

/** A feed ad the host renders itself: its texts, images and compliance facts. */
public class TTNativeAd extends TTClientBidding {
    private final String imageUrl;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(String codeId, String imageUrl) {
        super(codeId);
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return codeId;
    }

    public String getDescription() {
        return "";
    }

    /** 3: one large image. */
    public int getImageMode() {
        return 3;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(imageUrl));
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /** A tap on a click view is a click, on a creative view a creative click; the container's first attach is the show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        TTAdNative.onAttach(container, () -> listener.onAdShow(this));
    }

    public void destroy() {
    }
}
