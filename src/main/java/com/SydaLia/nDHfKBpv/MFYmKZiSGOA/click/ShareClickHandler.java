package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.View;

public class ShareClickHandler implements View.OnClickListener {
    public final GalleryAdView owner;

    static {
        BrbI.classes4Init0(1027);
    }

    public ShareClickHandler(GalleryAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void onClick(View view);
}
