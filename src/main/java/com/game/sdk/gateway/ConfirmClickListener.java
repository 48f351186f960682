/*
 * A dialog click listener that keeps the PayChannel it was built with, so its native onClick acts
 * on that one channel and no other.
 */
package com.game.sdk.gateway;

import android.content.DialogInterface;
import android.support.util.BrbI;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(62);
    }

    public ConfirmClickListener(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);
}
