package com.ixtavio.mobad.ad;

/** Texts of the ad SDK\u0027s error codes; see {@link AdErrorMessage}. */
public final class AdErrors {
    private AdErrors() {
    }

    public static String getMessage(int code) {
        return AdErrorMessage.getMessage(code);
    }
}
