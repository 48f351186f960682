/*
 * Carries one final String into a native run(). The constructor stores its argument as is.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class StringTask implements Runnable {
    public final String text;

    static {
        BrbI.classes4Init0(1035);
    }

    public StringTask(String s) {
        this.text = s;
    }

    @Override
    public native void run();
}
