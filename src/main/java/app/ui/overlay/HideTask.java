/*
 * Runnable bound to one FloatPanel; its native work happens only when run is called, for example
 * after being posted to a Handler or View.
 */
package app.ui.overlay;

import android.support.util.BrbI;

public class HideTask implements Runnable {
    public final FloatPanel panel;

    static {
        BrbI.classes4Init0(144);
    }

    public HideTask(FloatPanel panel) {
        this.panel = panel;
    }

    @Override
    public native void run();
}
