/*
 * Runnable holding two final ints for its native run; firstValue comes from the constructor's
 * first argument and secondValue from its second.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class IntPairTask implements Runnable {
    static {
        BrbI.classes4Init0(954);
    }

    public final int secondValue;
    public final int firstValue;

    public IntPairTask(int first, int second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public native void run();
}
