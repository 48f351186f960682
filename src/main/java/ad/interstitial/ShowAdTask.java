/*
 * A Runnable that captures a loader and the AdRequest2 to show, so its native run acts on that
 * fixed pair whenever it is executed.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;

public class ShowAdTask implements Runnable {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;

    static {
        BrbI.classes4Init0(275);
    }

    public ShowAdTask(NativeAdLoader adLoader, AdRequest2 adRequest) {
        this.loader = adLoader;
        this.adRequest = adRequest;
    }

    @Override
    public native void run();
}
