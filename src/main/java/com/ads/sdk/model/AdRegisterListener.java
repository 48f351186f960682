/*
 * Receives a container, its creative views and FrameLayout parameters to register an ad.
 */
package com.ads.sdk.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface AdRegisterListener {
    void registerAd(ViewGroup viewGroup, List<View> creativeViewList, FrameLayout.LayoutParams params);

}
