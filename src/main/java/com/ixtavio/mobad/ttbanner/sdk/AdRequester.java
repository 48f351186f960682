package com.ixtavio.mobad.ttbanner.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Asks the SDK for banners and reward videos. */
public interface AdRequester {
    /**
     * Results come through the listener, not through a return value.
     */
    void requestExpressBanner(AdSlot slot, TTAdNative.NativeExpressAdListener listener);

    void requestRewardVideo(AdSlot slot, TTAdNative.RewardVideoAdListener listener);
}
