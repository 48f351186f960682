package com.SydaLia.CbAsqMJUeX.dialog;

import android.support.util.BrbI;
import android.view.View;

public class PaySdk$ConfirmClickListener implements View.OnClickListener {
    public final PaySdk sdk;
    public final ClickHandler handler;
    public final String orderId;
    public final PayParams params;

    static {
        BrbI.classes4Init0(399);
    }

    public PaySdk$ConfirmClickListener(PaySdk paySdk, ClickHandler clickHandler, PayParams payParams, String str) {
        this.sdk = paySdk;
        this.handler = clickHandler;
        this.params = payParams;
        this.orderId = str;
    }

    @Override
    public native void onClick(View view);
}
