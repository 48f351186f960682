/*
 * A Runnable with no state whose run body is native; the empty constructor only causes the class's
 * static initializer to run on first use.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class EmptyTaskB implements Runnable {
    static {
        BrbI.classes4Init0(306);
    }

    public EmptyTaskB() {
    }

    @Override
    public native void run();
}
