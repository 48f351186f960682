/*
 * Carries a media controller's layout config, copied from a block's ad data by fromAdData, which
 * is the only way to build one.
 */
package com.ixtavio.mobad.template.e.b;

import com.ixtavio.mobad.template.d.TemplateAdData;

/** A media controller's data. */
public class TemplateData {
    public final String layoutConfig;

    private TemplateData(String layoutConfig) {
        this.layoutConfig = layoutConfig;
    }

    public static TemplateData fromAdData(TemplateAdData data) {
        // A null ad data gives an instance with a null layoutConfig, not a null result.
        return new TemplateData(data == null ? null : data.layoutConfig);
    }
}
