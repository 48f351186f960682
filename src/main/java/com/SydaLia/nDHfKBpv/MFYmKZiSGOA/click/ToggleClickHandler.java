package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public class ToggleClickHandler implements View.OnClickListener {
    public final DetailAdView owner;

    static {
        BrbI.classes4Init0(176);
    }

    public ToggleClickHandler(DetailAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void onClick(View view);
}
