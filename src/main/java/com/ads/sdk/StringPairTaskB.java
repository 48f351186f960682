/*
 * Same shape as StringPairTaskA: two final Strings, first and second in constructor order, read by
 * its native run.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class StringPairTaskB implements Runnable {
    static {
        BrbI.classes4Init0(457);
    }

    public final String second;
    public final String first;

    public StringPairTaskB(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
