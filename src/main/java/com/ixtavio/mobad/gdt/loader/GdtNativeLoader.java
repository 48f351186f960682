package com.ixtavio.mobad.gdt.loader;

import android.content.Context;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;

/** Loads com.qq.e self-rendered ads for a slot. */
public class GdtNativeLoader {
    private final NativeUnifiedAD ad;
    private int timeout;

    public GdtNativeLoader(Context context, String placementId, NativeADUnifiedListener listener, AdReporter reporter, GdtAdParams params) {
        // Made once; each loadAds reuses it, and the ads arrive through the listener.
        ad = new NativeUnifiedAD(context, placementId, listener);
    }

    /** How long a load may take; the stand-in SDK answers at once. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * count goes straight to the SDK as the number of ads wanted.
     */
    public void loadAds(int count) {
        ad.loadData(count);
    }
}
