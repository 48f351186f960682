/*
 * An order listener for PayOrderCallbacks that keeps only its PayChannel; the PayParams come with
 * each native call rather than being stored, so one instance can handle many orders.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.sdkhub.core.dialog.PayOrderCallbacks;
import com.SydaLia.CbAsqMJUeX.dialog.PayParams;

public class OrderCallback implements PayOrderCallbacks.OrderListener {
    public final PayChannel channel;

    static {
        BrbI.classes4Init0(201);
    }

    public OrderCallback(PayChannel payChannel) {
        this.channel = payChannel;
    }

    @Override // com.sdkhub.core.dialog.PayOrderCallbacks.OrderListener
    public native void o0OOO0oo(PayParams payParams);
}
