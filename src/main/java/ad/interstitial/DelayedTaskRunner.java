/*
 * Wraps a DelayedTask in a second Runnable; its native run has only that task as captured state.
 */
package ad.interstitial;

import android.support.util.BrbI;

public class DelayedTaskRunner implements Runnable {
    public final DelayedTask task;

    static {
        BrbI.classes4Init0(101);
    }

    public DelayedTaskRunner(DelayedTask delayedTask) {
        this.task = delayedTask;
    }

    @Override
    public native void run();
}
