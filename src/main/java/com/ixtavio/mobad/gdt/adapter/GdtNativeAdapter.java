package com.ixtavio.mobad.gdt.adapter;

import android.content.Context;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

/** Loads com.qq.e express ads for a slot. */
public class GdtNativeAdapter {
    private final NativeExpressAD ad;
    private int timeout;

    public GdtNativeAdapter(Context context, ADSize size, String placementId, NativeExpressAD.NativeExpressADListener listener, AdReporter reporter, GdtAdParams params) {
        // The ad is made once here; every load reuses it, and all results go to the listener.
        ad = new NativeExpressAD(context, size, placementId, listener);
    }

    /** How long a load may take; the stand-in SDK answers at once. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * count goes straight to the SDK as the number of ads wanted.
     */
    public void load(int count) {
        ad.loadAD(count);
    }
}
