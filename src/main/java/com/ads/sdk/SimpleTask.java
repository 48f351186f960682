/*
 * A Runnable with no fields and an empty constructor, whose run() is native.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class SimpleTask implements Runnable {
    static {
        BrbI.classes4Init0(607);
    }

    public SimpleTask() {
    }

    @Override
    public native void run();
}
