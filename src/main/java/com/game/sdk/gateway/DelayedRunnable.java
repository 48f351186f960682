/*
 * A Runnable holding only a PayChannel, set once in the constructor, for its native run method to
 * act on.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

public class DelayedRunnable implements Runnable {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(908);
    }

    public DelayedRunnable(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // java.lang.Runnable
    public native void run();
}
