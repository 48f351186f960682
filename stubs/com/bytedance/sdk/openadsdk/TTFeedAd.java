// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

/** A feed ad. */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId, String imageUrl) {
        super(codeId, imageUrl);
    }
}
