/*
 * Handles the outcome of one nearme single payment; the PayChannel and the order's PayParams are
 * fixed at construction, so each pay request needs its own instance. All three callbacks are
 * native: onSuccess takes a result string, onFailure a message and an int code, and
 * onCallCarrierPay a PayInfo with a boolean.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.dialog.PayParams;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class PayResultCallback implements SinglePayCallback {
    public final PayChannel channel;
    public final PayParams payParams;

    static {
        BrbI.classes4Init0(731);
    }

    public PayResultCallback(PayChannel payChannel, PayParams payParams) {
        this.channel = payChannel;
        this.payParams = payParams;
    }

    @Override // com.nearme.game.sdk.callback.SinglePayCallback
    public native void onCallCarrierPay(PayInfo payInfo, boolean result);

    @Override // com.nearme.game.sdk.callback.SinglePayCallback
    public native void onFailure(String message, int code);

    @Override // com.nearme.game.sdk.callback.SinglePayCallback
    public native void onSuccess(String result);
}
