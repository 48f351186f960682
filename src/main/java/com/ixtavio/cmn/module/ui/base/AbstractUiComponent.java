/*
 * Base for UI components, holding the Android Context and UiConfig that subclasses share as
 * protected fields.
 */
package com.ixtavio.cmn.module.ui.base;

import android.content.Context;

import com.ixtavio.cmn.module.ui.component.config.UiConfig;

public abstract class AbstractUiComponent {
    protected Context context;
    protected UiConfig config;


    /**
     * Stores both arguments as given, without null checks.
     */
    public AbstractUiComponent(Context context, UiConfig config) {
        this.context = context;
        this.config = config;
    }
}
