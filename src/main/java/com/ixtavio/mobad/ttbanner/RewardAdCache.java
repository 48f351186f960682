package com.ixtavio.mobad.ttbanner;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import java.util.HashMap;
import java.util.Map;

/** Reward ads waiting to be shown by the Activity started for them; each is taken once. */
public final class RewardAdCache {
    private static final Map<String, TTRewardVideoAd> ADS = new HashMap<>();

    private RewardAdCache() {
    }

    /**
     * A null key is ignored. A second put under the same key replaces the first ad.
     */
    public static synchronized void put(String key, TTRewardVideoAd ad) {
        if (key != null) {
            ADS.put(key, ad);
        }
    }

    public static synchronized TTRewardVideoAd take(String key) {
        // The ad is removed as it is returned, so a second take of the key gets null.
        return key == null ? null : ADS.remove(key);
    }
}
