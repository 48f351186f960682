/*
 * A dialog click listener holding the PayChannel given at construction; the native onClick gets
 * the clicked dialog and the index of the button pressed.
 */
package com.game.sdk.gateway;

import android.content.DialogInterface;
import android.support.util.BrbI;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(624);
    }

    public RetryClickListener(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);
}
