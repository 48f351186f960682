package com.ixtavio.mobad.common.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/** Where a view is and whether it shows, for reports. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** The view's visibility; GONE without a view. */
    public static int getViewState(View view) {
        // A null view reads as GONE rather than failing.
        return view == null ? View.GONE : view.getVisibility();
    }

    public static void setBackground(View view, Drawable drawable) {
        // This ViewUtil is the one in this package; it does nothing for a null view.
        ViewUtil.setBackground(view, drawable);
    }

    /** x, y (on screen), width, height and visible; empty without a view. */
    public static Map<String, String> getViewInfo(View view) {
        Map<String, String> info = new HashMap<>();
        if (view == null) {
            return info;
        }
        int[] location = new int[2];
        // Fills [x, y] in screen pixels. Width and height are pixels too, and 0 before layout.
        view.getLocationOnScreen(location);
        info.put("x", String.valueOf(location[0]));
        info.put("y", String.valueOf(location[1]));
        info.put("width", String.valueOf(view.getWidth()));
        info.put("height", String.valueOf(view.getHeight()));
        // isShown is true only when this view and every ancestor are VISIBLE.
        info.put("visible", String.valueOf(view.isShown()));
        return info;
    }
}
