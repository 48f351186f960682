/*
 * Scales itself up and down without end while attached to a window. The setters only store values,
 * so they take effect only if called before attachment, because the animator is built from them in
 * onAttachedToWindow and cancelled on detach.
 */
package com.ixtavio.mobad.template.cmn;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

/** An image whose size breathes between a smaller and a larger radius. */
public class BreathImageView extends ImageView {
    private int minRadius;
    private int maxRadius;
    private int imageHeight;
    private int pulseRange;
    private ValueAnimator breath;

    public BreathImageView(Context context) {
        super(context);
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setPulseRange(int pulseRange) {
        this.pulseRange = pulseRange;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lower bound is at least 1, and the upper bound is maxRadius when that is positive,
        // else low + pulseRange, and never below low.
        int low = Math.max(1, minRadius);
        int high = Math.max(low, maxRadius > 0 ? maxRadius : low + pulseRange);
        // Scale runs from low/base to high/base, with base being imageHeight or else high. For
        // example, min 40, max 0, range 10 and height 0 give 40/50 = 0.8 up to 50/50 = 1.0.
        float base = imageHeight > 0 ? imageHeight : high;
        breath = ValueAnimator.ofFloat(low / base, high / base).setDuration(1000);
        // REVERSE plays each 1000 ms pass back the way it came, so one full breath takes two
        // seconds.
        breath.setRepeatMode(ValueAnimator.REVERSE);
        breath.setRepeatCount(ValueAnimator.INFINITE);
        breath.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        breath.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (breath != null) {
            // This stops the endless loop; each new attach builds a fresh animator.
            breath.cancel();
        }
        super.onDetachedFromWindow();
    }
}
