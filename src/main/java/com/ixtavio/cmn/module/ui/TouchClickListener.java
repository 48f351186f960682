/*
 * Records the raw screen coordinates of the last touch down and up, then on click hands a copy of
 * them to onViewClick; onTouch returns false, so the view still handles the touch itself.
 */
package com.ixtavio.cmn.module.ui;

import android.view.MotionEvent;
import android.view.View;

/** Keeps where a touch went down and up, and hands a click on with them. */
public abstract class TouchClickListener implements View.OnTouchListener, View.OnClickListener {
    /**
     * Down x, down y, up x, up y, in that order.
     */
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
        onViewClick(view, touch.clone());
    }

    public abstract void onViewClick(View view, int[] position);
}
