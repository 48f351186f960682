package com.ixtavio.mobad.template.data;

import com.ixtavio.mobad.core.AdData;

/** What a local template renders: the ad and whether it is blocked. */
public class RenderData {
    public final AdData adData;
    public final boolean blocked;

    /**
     * The pair is fixed once built.
     */
    public RenderData(AdData adData, boolean blocked) {
        this.adData = adData;
        this.blocked = blocked;
    }
}
