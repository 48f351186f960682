package com.ixtavio.mobad.template.d;

/** A block's data: its media controller's layout. */
public class TemplateAdData {
    /**
     * TemplateData.fromAdData copies this; null means no layout.
     */
    public String layoutConfig;
}
