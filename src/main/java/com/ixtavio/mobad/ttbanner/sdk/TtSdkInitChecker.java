/*
 * isInitialized ignores both arguments and returns TtSdkState's flag, as SdkInitChecker does.
 */
package com.ixtavio.mobad.ttbanner.sdk;

/** See {@link SdkInitChecker}. */
public final class TtSdkInitChecker extends SdkInitChecker {
    private TtSdkInitChecker() {
    }

    public static boolean isInitialized(com.ixtavio.mobad.ad.config.AdReporter reporter, TtAppConfig config) {
        return TtSdkState.isInitialized();
    }
}
