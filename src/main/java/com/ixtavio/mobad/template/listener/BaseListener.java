package com.ixtavio.mobad.template.listener;

import android.view.View;

/** Events of a template's own controls. */
public interface BaseListener {
    /**
     * The default ignores the click, so implementers need only override what they use.
     */
    default void onCloseClick(View view, int[] touch) {
    }
}
