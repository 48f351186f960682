package com.ixtavio.mobad.ttbanner.sdk;

import com.ixtavio.mobad.ad.report.AdReporter;

/** Whether the SDK is started ({@link TtSdkState}). */
public class SdkInitChecker {
    protected SdkInitChecker() {
    }

    public static boolean isInitialized(AdReporter reporter, SdkInitParams params) {
        // The answer depends only on TtSdkState.
        return TtSdkState.isInitialized();
    }
}
