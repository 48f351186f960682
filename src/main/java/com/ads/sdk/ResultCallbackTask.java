/*
 * A Runnable that keeps a final reference to a ResultCallback2, so its native run() can reach that
 * callback's public sink and activity fields.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class ResultCallbackTask implements Runnable {
    public final ResultCallback2 parent;

    static {
        BrbI.classes4Init0(703);
    }

    public ResultCallbackTask(ResultCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public native void run();
}
