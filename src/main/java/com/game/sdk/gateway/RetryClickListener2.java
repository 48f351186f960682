/*
 * A second click listener with the same shape as RetryClickListener: one final PayChannel set in
 * the constructor and a native onClick.
 */
package com.game.sdk.gateway;

import android.content.DialogInterface;
import android.support.util.BrbI;

public class RetryClickListener2 implements DialogInterface.OnClickListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(14);
    }

    public RetryClickListener2(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);
}
