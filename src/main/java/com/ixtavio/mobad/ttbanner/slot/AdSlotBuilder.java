/*
 * build returns SdkInitParams with posId as firstId and the token as secondId.
 */
package com.ixtavio.mobad.ttbanner.slot;

import com.ixtavio.mobad.ttbanner.sdk.SdkInitParams;

/** See {@link SdkInitParams}. */
public final class AdSlotBuilder {
    private AdSlotBuilder() {
    }

    public static SdkInitParams build(String posId, String token) {
        return SdkInitParams.create(posId, token);
    }
}
