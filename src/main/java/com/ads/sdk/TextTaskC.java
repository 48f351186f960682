/*
 * Runnable whose only state is one final String, assigned once, used by its native run.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextTaskC implements Runnable {
    static {
        BrbI.classes4Init0(519);
    }

    public final String text;

    public TextTaskC(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
