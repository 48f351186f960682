/*
 * Holds two final Strings for a native run(). Both parameters have the same type, so a call with
 * them swapped still compiles.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class PairRunnable implements Runnable {
    public final String first;

    public final String second;

    static {
        BrbI.classes4Init0(745);
    }

    public PairRunnable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
