/*
 * A LifecycleCallback that fixes a PayChannel, an Activity and one PayParams at construction, so
 * both native callbacks act on the same payment. ProcessStateAdapter wraps a PaymentFlowTask, and
 * the PayChannel wrappers runTask and runQueuedTask accept any LifecycleCallback.
 */
package com.game.sdk.gateway;

import android.app.Activity;
import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.dialog.PayParams;
import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback;

public class PaymentFlowTask implements LifecycleCallback {
    public final PayChannel channel;
    public final Activity activity;
    public final PayParams payParams;

    static {
        BrbI.classes4Init0(2);
    }

    public PaymentFlowTask(PayChannel payChannel, Activity activity, PayParams payParams) {
        this.channel = payChannel;
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override // com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback
    public native void OOOOO0();

    @Override // com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback
    public native void o0OOO0oo();
}
