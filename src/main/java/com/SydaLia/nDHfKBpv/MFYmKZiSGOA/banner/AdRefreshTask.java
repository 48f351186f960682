package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import android.support.util.BrbI;

public class AdRefreshTask implements Runnable {

    public final BaseAdView owner;

    static {
        BrbI.classes4Init0(808);
    }

    public AdRefreshTask(BaseAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void run();
}
