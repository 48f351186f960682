/*
 * A Runnable with no fields and an empty constructor; all of its behaviour lives in the native
 * run().
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class NativeTask implements Runnable {
    static {
        BrbI.classes4Init0(580);
    }

    public NativeTask() {
    }

    @Override
    public native void run();
}
