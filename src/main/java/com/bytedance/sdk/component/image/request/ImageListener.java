package com.bytedance.sdk.component.image.request;

/**
 * Declares no methods.
 */
public interface ImageListener {
}
