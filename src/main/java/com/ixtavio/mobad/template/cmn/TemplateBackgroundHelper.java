package com.ixtavio.mobad.template.cmn;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click and touch listener of a template's views: it keeps where the last touch went down and up
 * ({@code [downX, downY, upX, upY]}, in px on screen) and hands a click on with them.
 */
public class TemplateBackgroundHelper implements View.OnClickListener, View.OnTouchListener {
    private final int[] touch = new int[4];

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touch[0] = (int) event.getRawX();
            touch[1] = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touch[2] = (int) event.getRawX();
            touch[3] = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        onClick(view, touch.clone());
    }

    public void onClick(View view, int[] touch) {
        handleClick(view, touch);
    }

    public void handleClick(View view, int[] touch) {
    }

    public static void bindListener(View view, TemplateBackgroundHelper helper) {
        attach(view, helper);
    }

    public static void bindHelper(View view, TemplateBackgroundHelper helper) {
        attach(view, helper);
    }

    public static void attach(View view, TemplateBackgroundHelper helper) {
        if (view != null) {
            view.setOnClickListener(helper);
            view.setOnTouchListener(helper);
        }
    }

    public static void applyColorListener(View view, ColorListener listener) {
        attach(view, listener);
    }

    public static void bind(View view, ColorListener listener) {
        attach(view, listener);
    }
}
