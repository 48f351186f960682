/*
 * isReady answers from the SDK-started flag through SdkInitChecker.isInitialized, whose result
 * does not depend on the reporter or params passed.
 */
package com.ixtavio.mobad.ttbanner.slot;

import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitChecker;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitParams;

/** See {@link SdkInitChecker}. */
public final class AdLoader {
    private AdLoader() {
    }

    public static boolean isReady(AdReporter reporter, SdkInitParams params) {
        return SdkInitChecker.isInitialized(reporter, params);
    }
}
