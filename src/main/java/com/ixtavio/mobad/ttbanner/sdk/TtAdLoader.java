package com.ixtavio.mobad.ttbanner.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Asks the SDK for feed ads. */
public interface TtAdLoader {
    /**
     * Results come through the listener, not through a return value.
     */
    void loadFeedAd(AdSlot slot, TTAdNative.FeedAdListener listener);
}
