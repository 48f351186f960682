package com.ixtavio.mobad.loader.impl;

import android.content.Context;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.template.data.RenderData;

/** Makes what a local template renders. */
public final class TemplateDataFactory {
    private TemplateDataFactory() {
    }

    /** The ad as it is, or in its blocked form. */
    public static RenderData createRenderData(Context context, AdData adData, boolean preview, boolean blocked, int widthScale, int heightScale) {
        // Makes a new RenderData on each call, built from the ad and the blocked flag.
        return new RenderData(adData, blocked);
    }
}
