/*
 * A DialogInterface click listener fixed to a single PayChannel at construction; the native
 * onClick receives the dialog and the button index.
 */
package com.game.sdk.gateway;

import android.content.DialogInterface;
import android.support.util.BrbI;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(446);
    }

    public DismissClickListener(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);
}
