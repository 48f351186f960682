/*
 * Implements SdkConfig.ConfigCallback by sending onResult to native code. It keeps the
 * NativeBridge and the Activity it was built with in public final fields, which the constructor
 * receives in the order sink, then activity.
 */
package com.ads.sdk;

import android.app.Activity;
import android.support.util.BrbI;

import app.sdk2.SdkConfig;

public class ResultCallback2 implements SdkConfig.ConfigCallback {
    public final Activity activity;

    public final NativeBridge sink;

    static {
        BrbI.classes4Init0(618);
    }

    public ResultCallback2(NativeBridge sink, Activity activity) {
        this.sink = sink;
        this.activity = activity;
    }

    @Override
    public native void onResult(int result);
}
