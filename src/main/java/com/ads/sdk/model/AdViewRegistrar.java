/*
 * Registers an ad through a NativeAdViewHolder, its creative views and FrameLayout layout
 * parameters.
 */
package com.ads.sdk.model;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface AdViewRegistrar {
    public void registerAd(NativeAdViewHolder adViewHolder, List<View> creativeViewList, FrameLayout.LayoutParams params);

}
