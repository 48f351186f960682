package com.ixtavio.mobad.template.interactive.view;

import com.ixtavio.mobad.template.TouchCallback;

/** Told of an interactive template's action (its kind and where). */
public interface TemplateListener extends TouchCallback {
    void onAction(int action, int[] info);
}
