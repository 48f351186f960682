/*
 * of returns whatever ViewHelper.getViewInfo gives for the view, and the private constructor
 * leaves only this static entry.
 */
package com.ixtavio.mobad.ttbanner;

import android.view.View;
import com.ixtavio.mobad.common.view.ViewHelper;
import java.util.Map;

/** See {@link ViewHelper#getViewInfo}. */
public final class ViewInfo {
    private ViewInfo() {
    }

    public static Map<String, String> of(View view) {
        return ViewHelper.getViewInfo(view);
    }
}
