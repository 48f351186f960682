/*
 * Carries one final String, set by the constructor, to a native run().
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextTask3 implements Runnable {
    public final String text;

    static {
        BrbI.classes4Init0(437);
    }

    public TextTask3(String s) {
        this.text = s;
    }

    @Override
    public native void run();
}
