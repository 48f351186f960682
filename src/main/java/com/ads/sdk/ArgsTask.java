/*
 * Runnable holding four final arguments, set once in the constructor, for its native run method.
 * The constructor takes them as text, count, index, label, which is not the field order, so match
 * arguments by position.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class ArgsTask implements Runnable {
    static {
        BrbI.classes4Init0(674);
    }

    public final int count;
    public final String label;
    public final int index;
    public final String text;

    public ArgsTask(String text, int count, int index, String label) {
        this.text = text;
        this.count = count;
        this.index = index;
        this.label = label;
    }

    @Override
    public native void run();
}
