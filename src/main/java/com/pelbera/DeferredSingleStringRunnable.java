/*
 * Captures an AgeGateBridge and one String in final fields for the native run() to use when the
 * Runnable executes.
 */
package com.pelbera;

import android.support.util.BrbI;

public class DeferredSingleStringRunnable implements Runnable {
    public final AgeGateBridge owner;
    public final String stringArg1;

    static {
        BrbI.classes4Init0(6);
    }

    public DeferredSingleStringRunnable(AgeGateBridge owner, String stringArg1) {
        this.owner = owner;
        this.stringArg1 = stringArg1;
    }

    @Override
    public native void run();
}
