package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;

public class DetailRefreshTask implements Runnable {
    public final DetailAdView owner;

    static {
        BrbI.classes4Init0(828);
    }

    public DetailRefreshTask(DetailAdView owner2) {
        this.owner = owner2;
    }

    @Override
    public native void run();
}
