/*
 * Runnable wrapping a TempletAdListener, so its native run can be posted to a thread or handler
 * and executed later.
 */
package ad.interstitial;

import android.support.util.BrbI;

public class TempletDismissTask implements Runnable {
    public final TempletAdListener listener;

    static {
        BrbI.classes4Init0(318);
    }

    public TempletDismissTask(TempletAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
