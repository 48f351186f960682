/*
 * Ignores the parent's measure specs and measures itself at an exact size taken from its
 * LayoutSpec, then lets FrameLayout fit the children inside it.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.widget.FrameLayout;

/** Lays its content out blockW wide at the given ratio, bounded by the screen. */
public class ContainerLayout extends FrameLayout {
    private final LayoutSpec spec;

    public static class LayoutSpec {
        final int screenWidth;
        final int screenHeight;
        final int blockWidth;
        final float ratio;

        public LayoutSpec(int screenWidth, int screenHeight, int blockWidth, float ratio) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.blockWidth = blockWidth;
            this.ratio = ratio;
        }
    }

    public ContainerLayout(Context context, LayoutSpec spec) {
        super(context);
        this.spec = spec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is blockWidth capped at screenWidth.
        int width = Math.min(spec.blockWidth, spec.screenWidth);
        // Height is width/ratio, or the screen height when ratio is not positive, then capped at
        // screenHeight. For example, block 1080, screen 1080x1920 and ratio 1.5 give 1080x720.
        int height = spec.ratio > 0 ? Math.round(width / spec.ratio) : spec.screenHeight;
        height = Math.min(height, spec.screenHeight);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
