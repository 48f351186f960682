/*
 * Gets and stores bitmaps by string key for image requests.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

public interface ImageCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}
