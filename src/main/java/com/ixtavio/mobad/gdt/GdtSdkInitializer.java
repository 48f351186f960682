/*
 * Guards the com.qq.e SDK start with a static flag, so the SDK init runs at most once.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.mobad.ad.report.AdReporter;
import com.qq.e.comm.managers.GDTAdSdk;
import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the com.qq.e SDK once. */
public class GdtSdkInitializer {
    private static final AtomicBoolean STARTED = new AtomicBoolean();

    protected GdtSdkInitializer() {
    }

    public static void init(AdReporter reporter) {
        // compareAndSet lets only the first caller through, even when several threads race; later
        // calls return at once.
        if (STARTED.compareAndSet(false, true)) {
            GDTAdSdk.init();
        }
    }
}
