/*
 * A FrameLayout whose measured size is forced to the width and height, in pixels, held by the
 * config it was built with, whatever size the parent offers.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame exactly as big as its config. */
public class AdContainer extends FrameLayout {
    private final Config config;

    public static class Config {
        final int width;
        final int height;

        public Config(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public AdContainer(Context context, Config config) {
        super(context);
        this.config = config;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are dropped; EXACTLY specs make the frame and its children measure
        // against exactly config.width by config.height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(config.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(config.height, MeasureSpec.EXACTLY));
    }
}
