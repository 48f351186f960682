/*
 * Global-layout listener bound to a TempletRegisterCallback and one view; onGlobalLayout fires
 * after every layout pass of the attached tree until the listener is removed.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.view.ViewTreeObserver;

public class TempletLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TempletRegisterCallback callback;
    public final View view;

    static {
        BrbI.classes4Init0(36);
    }

    public TempletLayoutListener(TempletRegisterCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public native void onGlobalLayout();
}
