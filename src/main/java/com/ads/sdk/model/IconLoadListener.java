/*
 * Receives the ad icon as a Bitmap once it has loaded.
 */
package com.ads.sdk.model;

import android.graphics.Bitmap;

public interface IconLoadListener {
    void onIconLoadSuccess(Bitmap icon);
}
