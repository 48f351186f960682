/*
 * Runnable holding one final String and one final int, both fixed at construction, for its native
 * run.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class TextIntTask implements Runnable {
    static {
        BrbI.classes4Init0(298);
    }

    public final String text;
    public final int count;

    public TextIntTask(String text, int count) {
        this.text = text;
        this.count = count;
    }

    @Override
    public native void run();
}
