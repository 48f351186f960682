/*
 * The contract of a block's media controller: it takes a listener and data, hands out its view,
 * and follows the host through pause, resume and destroy.
 */
package com.ixtavio.mobad.template.e.c;

import android.view.View;
import com.ixtavio.mobad.template.e.b.TemplateData;

/** A block's media controller. */
public abstract class BaseTemplateView {
    public abstract void setListener(TemplateListener listener);

    public abstract View getView();

    public abstract void bindData(TemplateData data);

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
