package com.ixtavio.mobad.ttbanner.sdk;

/** Whether the host has started the SDK. */
public final class TtSdkState {
    /**
     * The field is volatile, so a loader on any thread sees the host's latest setting.
     */
    private static volatile boolean initialized;

    private TtSdkState() {
    }

    public static void setInitialized(boolean started) {
        // Until this is called with true, every check reports the SDK as not started.
        initialized = started;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
