package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

public interface PostProcessor {
    /**
     * Takes the decoded bitmap and returns the one to use in its place.
     */
    Bitmap process(Bitmap bitmap);
}
