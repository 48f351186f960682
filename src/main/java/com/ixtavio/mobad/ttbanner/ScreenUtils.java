package com.ixtavio.mobad.ttbanner;

import android.content.Context;
import android.util.DisplayMetrics;
import com.ixtavio.cmn.an.util.display.DensityUtil;

/** The screen in px, and px/dp. */
public class ScreenUtils {
    protected ScreenUtils() {
    }

    /** Nothing to prepare: the metrics are read on each call. */
    public static void init(Context context) {
    }

    /** The width in the given orientation (portrait: the shorter side). */
    public static int getScreenWidth(Context context, boolean portrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: metrics of 1080x2340 give 1080 for portrait and 2340 for landscape, whatever
        // the current rotation.
        return portrait ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenHeight(Context context, boolean portrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This returns the other side of the same pair: 2340 for portrait, 1080 for landscape.
        return portrait ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        // Unlike the two-argument form, this width comes from DensityUtil and ignores orientation.
        return DensityUtil.getScreenWidth(context);
    }

    public static int pxToDp(Context context, int px) {
        return DensityUtil.px2dip(context, px);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
