/*
 * A ValueCallback2 adapter tied to one PaymentFlowTask; its native callback takes a success flag,
 * an int state and a changed flag, with the task kept for it to reach.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.ValueCallback2;

public class ProcessStateAdapter implements ValueCallback2 {
    public final PaymentFlowTask task;

    static {
        BrbI.classes4Init0(783);
    }

    public ProcessStateAdapter(PaymentFlowTask paymentFlowTask) {
        this.task = paymentFlowTask;
    }

    @Override // com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.ValueCallback2
    public native void o0OOO0oo(boolean success, int state, boolean changed);
}
