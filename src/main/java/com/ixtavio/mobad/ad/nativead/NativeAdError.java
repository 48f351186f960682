package com.ixtavio.mobad.ad.nativead;

/** Why a native ad failed. */
public class NativeAdError extends AdError {
    /**
     * Same code and message as AdError; the type only marks a native ad.
     */
    public NativeAdError(int code, String msg) {
        super(code, msg);
    }
}
