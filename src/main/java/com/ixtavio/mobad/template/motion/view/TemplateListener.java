package com.ixtavio.mobad.template.motion.view;

import android.view.View;

/** Told of a shake or a slide on a motion template. */
public interface TemplateListener {
    /**
     * Both calls pass the gesture's figures as an int array.
     */
    void onShake(int[] info);

    /**
     * The view is passed along with the same kind of figures as onShake.
     */
    void onSlide(View view, int[] info);
}
