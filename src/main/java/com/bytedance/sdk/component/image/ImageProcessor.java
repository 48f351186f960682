/*
 * Told when a named task of an image request starts and ends.
 */
package com.bytedance.sdk.component.image;

public interface ImageProcessor {
    void onTaskStart(String taskName, ImageRequest request);

    void onTaskEnd(String taskName, ImageRequest request);
}
