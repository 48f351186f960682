/*
 * Runnable carrying one final String, set at construction, to its native run method.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextTaskA implements Runnable {
    static {
        BrbI.classes4Init0(587);
    }

    public final String text;

    public TextTaskA(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
