/*
 * Click callback that receives the AdAction and the clicked View; NativeAdBase keeps one.
 */
package com.ads.sdk.model;

import android.view.View;

public interface AdClickListener {

    void onClick(AdAction action, View view);
}
