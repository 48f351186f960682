package com.ixtavio.mobad.ttbanner.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Asks the SDK for a splash ad. */
public interface SplashAdLoader {
    /**
     * timeoutMs goes to the SDK's loadSplashAd as is.
     */
    void loadSplashAd(AdSlot slot, TTAdNative.CSJSplashAdListener listener, int timeoutMs);
}
