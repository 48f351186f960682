package com.ixtavio.mobad.common.view;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

/** Where a view is and whether it shows, for reports. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** x, y (on screen), width, height and visible; empty without a view. */
    public static Map<String, String> getViewInfo(View view) {
        Map<String, String> info = new HashMap<>();
        if (view == null) {
            return info;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        info.put("x", String.valueOf(location[0]));
        info.put("y", String.valueOf(location[1]));
        info.put("width", String.valueOf(view.getWidth()));
        info.put("height", String.valueOf(view.getHeight()));
        info.put("visible", String.valueOf(view.isShown()));
        return info;
    }
}
