/*
 * A skip control that exposes its view and countdown seconds, and tells a listener of each skip
 * tap with its touch.
 */
package com.ixtavio.mobad.template;

import android.view.View;

/** A skip control with its countdown. */
public interface SkipView {
    View getView();

    void setSkipSeconds(int seconds);

    void setOnSkipClickListener(SkipClickListener listener);

    interface SkipClickListener {
        void onSkipClick(View view, int[] touch);
    }
}
