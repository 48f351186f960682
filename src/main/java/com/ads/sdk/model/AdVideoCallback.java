package com.ads.sdk.model;

/**
 * 视频广告监听
 */
public interface AdVideoCallback {
}
