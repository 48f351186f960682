/*
 * Hands the view straight to ViewHelper.getViewInfo and returns its map unchanged, adding no
 * checks of its own.
 */
package com.ixtavio.mobad.ui.util;

import android.view.View;
import com.ixtavio.mobad.common.view.ViewHelper;
import java.util.Map;

/** See {@link ViewHelper#getViewInfo}. */
public final class ViewClickUtils {
    private ViewClickUtils() {
    }

    public static Map<String, String> getClickData(View view) {
        return ViewHelper.getViewInfo(view);
    }
}
