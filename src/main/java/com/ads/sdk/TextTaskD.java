/*
 * Runnable storing one final String from its constructor for the native run method.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextTaskD implements Runnable {
    static {
        BrbI.classes4Init0(681);
    }

    public final String text;

    public TextTaskD(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
