/*
 * The abstract base for motion templates, holding the context and params. Subclasses read data,
 * take a ViewConfig through attachView and a listener, build and return their view, answer
 * supportsShake, and follow the host through onShow, onResume, onPause and release. Unlike the
 * interactive base, every member after the constructor is abstract and has no default.
 */
package com.ixtavio.mobad.template.motion.view;

import android.content.Context;
import android.view.View;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.motion.TemplateParams;
import com.ixtavio.mobad.template.motion.data.TemplateData;

/**
 * Base of the motion templates. The constructor only keeps its arguments: a subclass calls
 * loadConfig and createViews itself.
 */
public abstract class BaseTemplateView {
    protected Context context;
    protected TemplateParams params;

    public BaseTemplateView(Context context, TemplateParams params) {
        this.context = context;
        this.params = params;
    }

    public abstract void loadConfig();

    public abstract void attachView(ViewConfig config);

    public abstract void readData(TemplateData data);

    public abstract void setListener(TemplateListener listener);

    public abstract void createViews();

    public abstract View getView();

    public abstract boolean supportsShake();

    public abstract void onShow();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void release();
}
