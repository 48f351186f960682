package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public class ExpandClickHandler implements View.OnClickListener {
    public final SplashAdView owner;

    static {
        BrbI.classes4Init0(584);
    }

    public ExpandClickHandler(SplashAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void onClick(View view);
}
