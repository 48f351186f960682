/*
 * Sets a view's background drawable and does nothing when the view is null, so that case cannot
 * throw.
 */
package com.ixtavio.mobad.common.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers. */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
