/*
 * Holds two final Strings read by a native run(). Because both parameters are String, the compiler
 * cannot catch swapped arguments.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class PairTask2 implements Runnable {
    public final String first;

    public final String second;

    static {
        BrbI.classes4Init0(344);
    }

    public PairTask2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
