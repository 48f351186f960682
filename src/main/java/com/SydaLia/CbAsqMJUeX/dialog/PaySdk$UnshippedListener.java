package com.SydaLia.CbAsqMJUeX.dialog;

import android.support.util.BrbI;

public class PaySdk$UnshippedListener implements UnshippedCallback {
    static {
        BrbI.classes4Init0(1020);
    }

    public PaySdk$UnshippedListener(PaySdk paySdk) {
    }

    @Override
    public native void o0OOO0oo(int i, String str);
}
