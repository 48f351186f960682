/*
 * Holds an AgeGateBridge and one String, fixed at construction, for the native run() to use on
 * whatever thread executes it.
 */
package com.pelbera;

import android.support.util.BrbI;

public class DeferredStringRunnable implements Runnable {
    public final AgeGateBridge owner;
    public final String stringArg1;

    static {
        BrbI.classes4Init0(415);
    }

    public DeferredStringRunnable(AgeGateBridge owner, String stringArg1) {
        this.owner = owner;
        this.stringArg1 = stringArg1;
    }

    @Override
    public native void run();
}
