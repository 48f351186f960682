package com.ixtavio.mobad.gdt;

/** See {@link GdtSdkInitializer}. */
public final class AdHelper extends GdtSdkInitializer {
    /**
     * Private, so the only use is the inherited static init.
     */
    private AdHelper() {
    }
}
