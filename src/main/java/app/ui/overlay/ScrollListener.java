/*
 * Listens for scroll-position changes of a View and passes the new and old x and y offsets to
 * native handling tied to its FloatPanel; View.OnScrollChangeListener needs API level 23 or later.
 */
package app.ui.overlay;

import android.support.util.BrbI;
import android.view.View;

public class ScrollListener implements View.OnScrollChangeListener {
    public final FloatPanel panel;

    static {
        BrbI.classes4Init0(574);
    }

    public ScrollListener(FloatPanel panel) {
        this.panel = panel;
    }

    @Override
    public native void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
