/*
 * A dialog button listener bound to one PayChannel; the final channel field gives the native
 * onClick the channel passed in at construction.
 */
package com.game.sdk.gateway;

import android.content.DialogInterface;
import android.support.util.BrbI;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(752);
    }

    public CancelClickListener(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);
}
