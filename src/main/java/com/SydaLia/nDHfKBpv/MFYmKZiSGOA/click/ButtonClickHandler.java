package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public class ButtonClickHandler implements View.OnClickListener {
    public final GalleryAdView owner;

    static {
        BrbI.classes4Init0(787);
    }

    public ButtonClickHandler(GalleryAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void onClick(View view);
}
