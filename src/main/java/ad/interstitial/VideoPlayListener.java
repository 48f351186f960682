/*
 * Receives media events for a native advance ad's video: start, completion, and error with an int
 * code and message. It holds only the loader and the request, and its native handlers have those
 * two as their captured state.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

public class VideoPlayListener implements INativeAdvanceMediaListener {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;

    static {
        BrbI.classes4Init0(407);
    }

    public VideoPlayListener(NativeAdLoader loader, AdRequest2 adRequest) {
        this.loader = loader;
        this.adRequest = adRequest;
    }

    @Override
    public native void onVideoPlayComplete();

    @Override
    public native void onVideoPlayError(int i, String str);

    @Override
    public native void onVideoPlayStart();
}
