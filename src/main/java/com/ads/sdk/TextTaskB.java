/*
 * Runnable passing a single final String, fixed in the constructor, to its native run.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextTaskB implements Runnable {
    static {
        BrbI.classes4Init0(76);
    }

    public final String text;

    public TextTaskB(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
