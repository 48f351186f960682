/*
 * A submitted image load: reports its url, sizes, placeholder, scale type, key, tag and bitmap
 * config, and can be cancelled.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageRequest {
    boolean cancel();

    String getUrl();

    int getWidth();

    int getPlaceholder();

    ImageView.ScaleType getScaleType();

    String getRequestKey();

    String getTag();

    Bitmap.Config getBitmapConfig();
}
