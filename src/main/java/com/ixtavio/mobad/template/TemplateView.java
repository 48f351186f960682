/*
 * A locally drawn template that takes render data and can be destroyed.
 */
package com.ixtavio.mobad.template;

import com.ixtavio.mobad.template.data.RenderData;

/** A locally rendered template. */
public interface TemplateView extends AdTemplate {
    void render(RenderData data);

    void destroy();
}
