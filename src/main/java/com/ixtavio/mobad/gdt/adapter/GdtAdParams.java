package com.ixtavio.mobad.gdt.adapter;

/** A com.qq.e request: the position and the SDK's slot. */
public class GdtAdParams {
    public final String posId;
    public final String placementId;

    /**
     * Protected so the loader's GdtAdParams can subclass it; the values never change afterwards.
     */
    protected GdtAdParams(String posId, String placementId) {
        this.posId = posId;
        this.placementId = placementId;
    }

    public static GdtAdParams create(String posId, String placementId) {
        return new GdtAdParams(posId, placementId);
    }
}
