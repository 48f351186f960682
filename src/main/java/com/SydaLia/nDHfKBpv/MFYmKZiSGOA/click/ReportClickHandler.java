package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public final class ReportClickHandler implements View.OnClickListener {
    public final PermissionAdView owner;

    static {
        BrbI.classes4Init0(249);
    }

    public ReportClickHandler(PermissionAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public final native void onClick(View view);
}
