/*
 * A Runnable carrying an InteractListener and two booleans fixed at construction, so its native
 * run sees the flag values captured then, not values read when it runs.
 */
package ad.interstitial;

import android.support.util.BrbI;

public class DelayedTask implements Runnable {
    public final InteractListener interactListener;
    public final boolean foregroundFlag;
    public final boolean interactedFlag;

    static {
        BrbI.classes4Init0(627);
    }

    public DelayedTask(InteractListener interactListener, boolean foregroundFlag, boolean interactedFlag) {
        this.interactListener = interactListener;
        this.foregroundFlag = foregroundFlag;
        this.interactedFlag = interactedFlag;
    }

    @Override
    public native void run();
}
