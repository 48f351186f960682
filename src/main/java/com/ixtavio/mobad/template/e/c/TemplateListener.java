/*
 * Callbacks a media controller uses to report clicks, view clicks, positions and touches, each
 * with a location array.
 */
package com.ixtavio.mobad.template.e.c;

import android.view.View;

/** Events of a media controller. */
public interface TemplateListener {
    void onClick(int clickType, int[] location);

    void onViewClick(View view, int[] location);

    void onPosition(int[] location);

    void onTouch(View view, int[] location);
}
