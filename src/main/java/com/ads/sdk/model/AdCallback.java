/*
 * Empty marker interface; NativeAdContainer2.setListener takes it as its listener type.
 */
package com.ads.sdk.model;

public interface AdCallback {
}
