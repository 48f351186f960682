package com.ixtavio.mobad.ad;

/** Texts of the ad SDK's error codes; see {@link AdErrorMessage}. */
public final class AdError {
    private AdError() {
    }

    /**
     * Gives the same text as AdErrorMessage.getMessage for every code.
     */
    public static String getMsg(int code) {
        return AdErrorMessage.getMessage(code);
    }
}
