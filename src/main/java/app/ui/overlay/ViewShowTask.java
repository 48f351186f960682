/*
 * Runnable that pairs a FloatPanel with one view. Both are fixed at construction, and the native
 * run uses them when the task executes.
 */
package app.ui.overlay;

import android.support.util.BrbI;
import android.view.View;

public class ViewShowTask implements Runnable {
    public final FloatPanel panel;
    public final View view;

    static {
        BrbI.classes4Init0(374);
    }

    public ViewShowTask(FloatPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public native void run();
}
