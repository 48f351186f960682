/*
 * Runnable that captures a manager and one request, so its native run works on that pair whenever
 * the task is executed.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;

public class TempletRefreshTask implements Runnable {
    public final TempletAdManager manager;
    public final AdRequest2 adInfo;

    static {
        BrbI.classes4Init0(365);
    }

    public TempletRefreshTask(TempletAdManager manager, AdRequest2 adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public native void run();
}
