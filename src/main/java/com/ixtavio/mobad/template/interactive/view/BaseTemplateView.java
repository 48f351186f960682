/*
 * The abstract base for interactive templates, holding the context and params. The rest is a
 * contract: data, a listener and a ViewConfig go in, getContentView gives back the view, and show,
 * resume, pause and destroy follow the host. isSupported defaults to true and startAnimation does
 * nothing, for subclasses to override.
 */
package com.ixtavio.mobad.template.interactive.view;

import android.content.Context;
import android.view.View;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.TemplateData;

/**
 * Base of the interactive templates. The constructor only keeps its arguments: a subclass sets its
 * fields, then calls initFlags and initViews itself.
 */
public abstract class BaseTemplateView {
    protected Context context;
    protected TemplateParams params;

    public BaseTemplateView(Context context, TemplateParams params) {
        this.context = context;
        this.params = params;
    }

    public abstract void initFlags();

    public abstract void applyViewConfig(ViewConfig config);

    public abstract void bindData(TemplateData data);

    public abstract void setListener(TemplateListener listener);

    public abstract void initViews();

    public abstract View getContentView();

    public abstract void show();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    /**
     * Every template counts as supported unless a subclass overrides this.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Empty by default, so templates without an animation need not override it.
     */
    public void startAnimation() {
    }
}
