/*
 * Forwards a view click to native code that can reach the AdRegisterCallback it was built with,
 * and through it that callback's loader and request.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final AdRegisterCallback registerCallback;

    static {
        BrbI.classes4Init0(691);
    }

    public ClickListener(AdRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public native void onClick(View v);
}
