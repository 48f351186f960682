package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public final class PermissionClickHandler implements View.OnClickListener {

    public final PermissionAdView owner;

    static {
        BrbI.classes4Init0(965);
    }

    public PermissionClickHandler(PermissionAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public final native void onClick(View view);
}
