/*
 * Forwards to ViewHelper, so a null view gives GONE and any other view gives its own visibility.
 */
package com.ixtavio.mobad.common.util;

import android.view.View;
import com.ixtavio.mobad.common.view.ViewHelper;

/** See {@link ViewHelper#getViewState}. */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static int getViewState(View view) {
        return ViewHelper.getViewState(view);
    }
}
