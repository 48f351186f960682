package com.ixtavio.mobad.ttbanner;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** The project's code for an SDK error code: no ad is 10001, anything else -1. */
public class ErrorCodeConverter {
    protected ErrorCodeConverter() {
    }

    public static int convert(int code) {
        // NO_AD gives 10001; every other SDK code gives -1.
        return code == TTAdNative.NO_AD ? 10001 : -1;
    }
}
