package com.ixtavio.mobad.template.cmn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** The templates' animations; each is made for one view and not yet started. */
public final class AnimUtil {
    private AnimUtil() {
    }

    /** Fades in once, making the view visible as it starts. */
    public static Animator createAppearAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300);
        // Visible only once it starts, so a view hidden before then stays hidden until the fade
        // begins.
        showOnStart(animator, view);
        return animator;
    }

    /** A hand rocking without end. */
    public static Animator createHandShakeAnimator(View view) {
        // Rocks 20 degrees each way in 800 ms cycles; it never ends, so the caller must cancel it.
        return loop(ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -20f, 20f, 0f).setDuration(800));
    }

    public static Animator createSmallHandShakeAnimator(View view) {
        // Half the swing, 10 degrees, in 600 ms cycles.
        return loop(ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -10f, 10f, 0f).setDuration(600));
    }

    /** A hand tapping without end. */
    public static Animator createHandAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes loop on their own, so the set itself never ends.
        set.playTogether(loop(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f).setDuration(800)),
                loop(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f).setDuration(800)));
        return set;
    }

    /** One pulse; it ends, so the next step can start on its end. */
    public static Animator createPulseAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Grows by 10 percent and back in 600 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f));
        set.setDuration(600);
        showOnStart(set, view);
        return set;
    }

    public static Animator createFadeOutAnimator(View view) {
        // Starts from the current alpha, so a half-faded view doesn't jump to opaque.
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f).setDuration(300);
    }

    private static ObjectAnimator loop(ObjectAnimator animator) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    private static void showOnStart(Animator animator, View view) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }
}
