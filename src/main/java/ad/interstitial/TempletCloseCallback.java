/*
 * Finish callback that keeps the TempletAdListener it was created for, so its native onFinish can
 * reach that listener's manager and request.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdFinishCallback;

public class TempletCloseCallback implements AdFinishCallback {
    public final TempletAdListener listener;

    static {
        BrbI.classes4Init0(526);
    }

    public TempletCloseCallback(TempletAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void onFinish();
}
