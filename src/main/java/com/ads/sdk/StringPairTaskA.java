/*
 * Runnable holding two final Strings for its native run; final fields set in the constructor are
 * visible to any thread that later runs it.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class StringPairTaskA implements Runnable {
    static {
        BrbI.classes4Init0(19);
    }

    public final String second;
    public final String first;

    public StringPairTaskA(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
