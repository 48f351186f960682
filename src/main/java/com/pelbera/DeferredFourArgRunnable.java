/*
 * Captures an AgeGateBridge, two Strings and an int in final fields so the native run() can use
 * them later, on whatever thread executes it; none of them can change after construction.
 */
package com.pelbera;

import android.support.util.BrbI;

public class DeferredFourArgRunnable implements Runnable {
    public final AgeGateBridge owner;
    public final String stringArg1;
    public final int intArg2;
    public final String stringArg3;

    static {
        BrbI.classes4Init0(48);
    }

    public DeferredFourArgRunnable(AgeGateBridge owner, String stringArg1, int intArg2, String stringArg3) {
        this.owner = owner;
        this.stringArg1 = stringArg1;
        this.intArg2 = intArg2;
        this.stringArg3 = stringArg3;
    }

    @Override
    public native void run();
}
