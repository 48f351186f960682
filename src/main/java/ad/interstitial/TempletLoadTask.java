/*
 * Runnable holding a TempletAdListener, so its native run can be queued and executed later.
 */
package ad.interstitial;

import android.support.util.BrbI;

public class TempletLoadTask implements Runnable {
    public final TempletAdListener listener;

    static {
        BrbI.classes4Init0(99);
    }

    public TempletLoadTask(TempletAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
