package com.ixtavio.mobad.template.cmn;

import android.view.View;

import com.ixtavio.cmn.module.ui.TouchClickListener;

/**
 * Click and touch listener of a template's views: it keeps where the last touch went down and up
 * ({@code [downX, downY, upX, upY]}, in px on screen) and hands a click on with them.
 */
public class TemplateBackgroundHelper extends TouchClickListener {
    /**
     * Clicks pass down onViewClick, then onClick, then handleClick. A subclass may override any
     * one of them.
     */
    @Override
    public void onViewClick(View view, int[] touch) {
        onClick(view, touch);
    }

    public void onClick(View view, int[] touch) {
        handleClick(view, touch);
    }

    /**
     * This does nothing unless a subclass overrides it.
     */
    public void handleClick(View view, int[] touch) {
    }

    public static void bindListener(View view, TemplateBackgroundHelper helper) {
        attach(view, helper);
    }

    public static void bindHelper(View view, TemplateBackgroundHelper helper) {
        attach(view, helper);
    }

    /**
     * The helper is set as both click and touch listener, because the touch events are what record
     * the positions. A null view is ignored.
     */
    public static void attach(View view, TemplateBackgroundHelper helper) {
        if (view != null) {
            view.setOnClickListener(helper);
            view.setOnTouchListener(helper);
        }
    }

    /**
     * A ColorListener is bound the same way, as click and touch listener.
     */
    public static void applyColorListener(View view, ColorListener listener) {
        attach(view, listener);
    }

    public static void bind(View view, ColorListener listener) {
        attach(view, listener);
    }
}
