/*
 * Pairs a final int code with a final String text and hands them to a native run(), so they can be
 * passed anywhere a Runnable is expected.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class IntTextTask implements Runnable {
    public final int code;
    public final String text;

    static {
        BrbI.classes4Init0(506);
    }

    public IntTextTask(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public native void run();
}
