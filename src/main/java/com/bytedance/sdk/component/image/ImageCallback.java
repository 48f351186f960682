/*
 * Receives an image request's result, or its failure code, message and cause.
 */
package com.bytedance.sdk.component.image;

public interface ImageCallback {
    void onSuccess(ImageResult result);

    void onFailed(int statusCode, String msg, Throwable e);
}
