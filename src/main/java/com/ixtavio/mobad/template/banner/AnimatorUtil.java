/*
 * Builds an unstarted, looping scale pulse for banner views, which the caller starts and later
 * cancels.
 */
package com.ixtavio.mobad.template.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** The banner's looping attention animations. */
public final class AnimatorUtil {
    private AnimatorUtil() {
    }

    /** A slow breathing scale without end; null for no view. */
    public static Animator createAnimator(View view) {
        if (view == null) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        // Each axis goes 1 to 1.05 and back, so the view grows by 5% and returns.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.05f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.05f, 1f);
        // Because both children repeat forever, the set never ends on its own.
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        set.playTogether(x, y);
        // The set's 1200 ms is applied to both children, which keeps the two axes in step.
        set.setDuration(1200);
        return set;
    }
}
