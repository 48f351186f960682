/*
 * A Runnable that binds a PayChannel and an Activity at construction for its native run;
 * ExitCallbackAdapter holds one of these.
 */
package com.game.sdk.gateway;

import android.app.Activity;
import android.support.util.BrbI;

public class ActivityRunnable implements Runnable {
    public final PayChannel channel;
    public final Activity activity;

    static {
        BrbI.classes4Init0(222);
    }

    public ActivityRunnable(PayChannel payChannel, Activity activity) {
        this.channel = payChannel;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
