/*
 * Stores two ints and a String in final fields for a native run(), which lets the values travel as
 * a plain Runnable.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class IntPairTextTask implements Runnable {
    public final int code;
    public final int count;
    public final String text;

    static {
        BrbI.classes4Init0(103);
    }

    /**
     * code and count are both int, so calls with the two swapped compile without complaint.
     */
    public IntPairTextTask(int code, int count, String text) {
        this.code = code;
        this.count = count;
        this.text = text;
    }

    @Override
    public native void run();
}
