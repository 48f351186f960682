/*
 * Callback interface with one no-argument method, onAdClick, for reporting an ad click.
 */
package com.ads.sdk.model;

public interface AdClickCallback {

    void onAdClick();
}
