/*
 * Holds a width and height in pixels. The of method reads them from the context's display metrics.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size in px. */
public class ScreenSize {
    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ScreenSize of(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The values are read at call time, so a later rotation is not reflected in this object.
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
