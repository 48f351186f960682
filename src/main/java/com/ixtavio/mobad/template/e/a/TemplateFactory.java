package com.ixtavio.mobad.template.e.a;

import android.content.Context;
import com.ixtavio.mobad.template.e.c.BaseTemplateView;

/** Makes a block's media controller for a layout; none is known here, so null (the block goes without). */
public final class TemplateFactory {
    private static final TemplateFactory INSTANCE = new TemplateFactory();

    public static TemplateFactory getInstance() {
        return INSTANCE;
    }

    /**
     * This always returns null, so callers must handle having no controller.
     */
    public BaseTemplateView createView(Context context, int position, String layoutConfig) {
        return null;
    }
}
