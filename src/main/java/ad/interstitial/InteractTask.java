/*
 * A Runnable whose native run has one captured InteractListener, and through it that listener's
 * loader, request and views.
 */
package ad.interstitial;

import android.support.util.BrbI;

public class InteractTask implements Runnable {
    public final InteractListener listener;

    static {
        BrbI.classes4Init0(464);
    }

    public InteractTask(InteractListener interactListener) {
        this.listener = interactListener;
    }

    @Override
    public native void run();
}
