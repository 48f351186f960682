package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public final class CloseClickHandler implements View.OnClickListener {
    public final DetailAdView owner;

    static {
        BrbI.classes4Init0(169);
    }

    public CloseClickHandler(DetailAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public final native void onClick(View view);
}
