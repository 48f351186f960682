/*
 * Wraps one TTAdNative, created from the given context, and passes each request to it unchanged,
 * so a single object serves all three loader interfaces. The methods differ only in which SDK load
 * method they reach. Results come back through the SDK listener the caller supplies, not through
 * this class.
 */
package com.ixtavio.mobad.ttbanner.slot;

import android.content.Context;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixtavio.mobad.ttbanner.sdk.AdRequester;
import com.ixtavio.mobad.ttbanner.sdk.SplashAdLoader;
import com.ixtavio.mobad.ttbanner.sdk.TtAdLoader;

/** The SDK's loader for one app: banners, feed ads, reward videos and splash ads. */
public class AdSlot implements AdRequester, TtAdLoader, SplashAdLoader {
    private final TTAdNative adNative;

    public AdSlot(Context context) {
        adNative = new TTAdNative(context);
    }

    /**
     * The SDK's AdSlot is written fully qualified in these signatures because this class has the
     * same simple name.
     */
    @Override
    public void requestExpressBanner(com.bytedance.sdk.openadsdk.AdSlot slot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadBannerExpressAd(slot, listener);
    }

    @Override
    public void requestRewardVideo(com.bytedance.sdk.openadsdk.AdSlot slot, TTAdNative.RewardVideoAdListener listener) {
        adNative.loadRewardVideoAd(slot, listener);
    }

    @Override
    public void loadFeedAd(com.bytedance.sdk.openadsdk.AdSlot slot, TTAdNative.FeedAdListener listener) {
        adNative.loadFeedAd(slot, listener);
    }

    @Override
    public void loadSplashAd(com.bytedance.sdk.openadsdk.AdSlot slot, TTAdNative.CSJSplashAdListener listener, int timeoutMs) {
        adNative.loadSplashAd(slot, listener, timeoutMs);
    }
}
