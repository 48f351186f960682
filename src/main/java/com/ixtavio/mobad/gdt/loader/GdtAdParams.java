/*
 * Has the same two fields as the adapter-package class, but is final with a private constructor,
 * so create is the only way to make one and it returns this subtype.
 */
package com.ixtavio.mobad.gdt.loader;

/** See {@link com.ixtavio.mobad.gdt.adapter.GdtAdParams}. */
public final class GdtAdParams extends com.ixtavio.mobad.gdt.adapter.GdtAdParams {
    private GdtAdParams(String posId, String placementId) {
        super(posId, placementId);
    }

    public static GdtAdParams create(String posId, String placementId) {
        return new GdtAdParams(posId, placementId);
    }
}
