/*
 * Captures an AgeGateBridge and eight values, Strings and ints in constructor order, in final
 * fields so the native run() can use them later, on whatever thread executes it.
 */
package com.pelbera;

import android.support.util.BrbI;

public class DeferredNineArgRunnable implements Runnable {
    public final AgeGateBridge owner;
    public final String stringArg1;
    public final int intArg2;
    public final String stringArg3;
    public final String stringArg4;
    public final int intArg5;
    public final String stringArg6;
    public final String stringArg7;
    public final String stringArg8;

    static {
        // Runs once, when the class is first initialized, so it always completes before the first
        // constructor call.
        BrbI.classes4Init0(269);
    }

    public DeferredNineArgRunnable(AgeGateBridge owner, String stringArg1, int intArg2, String stringArg3, String stringArg4, int intArg5, String stringArg6, String stringArg7, String stringArg8) {
        this.owner = owner;
        this.stringArg1 = stringArg1;
        this.intArg2 = intArg2;
        this.stringArg3 = stringArg3;
        this.stringArg4 = stringArg4;
        this.intArg5 = intArg5;
        this.stringArg6 = stringArg6;
        this.stringArg7 = stringArg7;
        this.stringArg8 = stringArg8;
    }

    @Override
    public native void run();
}
