package com.ixtavio.mobad.ad;

/** Texts of the ad SDK\u0027s error codes; see {@link AdErrorMessage}. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String get(int code) {
        return AdErrorMessage.getMessage(code);
    }
}
