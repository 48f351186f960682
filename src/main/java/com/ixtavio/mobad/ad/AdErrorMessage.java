package com.ixtavio.mobad.ad;

/** Texts of the ad SDK's error codes. */
public final class AdErrorMessage {
    private AdErrorMessage() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 10001:
                return "ad data is null";
            // -1 and every code not listed share the generic text.
            case -1:
            default:
                return "unknown error.";
        }
    }
}
