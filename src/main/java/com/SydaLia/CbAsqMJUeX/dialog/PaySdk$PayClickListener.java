package com.SydaLia.CbAsqMJUeX.dialog;

import android.support.util.BrbI;
import android.view.View;

public class PaySdk$PayClickListener implements View.OnClickListener {
    public final PaySdk sdk;
    public final ClickHandler handler;
    public final PayParams params;

    static {
        BrbI.classes4Init0(130);
    }

    public PaySdk$PayClickListener(PaySdk paySdk, PayParams payParams, ClickHandler clickHandler) {
        this.sdk = paySdk;
        this.params = payParams;
        this.handler = clickHandler;
    }

    @Override
    public native void onClick(View view);
}
