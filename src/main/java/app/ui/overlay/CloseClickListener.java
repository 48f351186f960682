/*
 * Click listener that keeps the OverlayFrame it belongs to; the click handling itself is native
 * and receives the clicked view.
 */
package app.ui.overlay;

import android.support.util.BrbI;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final OverlayFrame frame;

    static {
        BrbI.classes4Init0(202);
    }

    public CloseClickListener(OverlayFrame frame) {
        this.frame = frame;
    }

    @Override
    public native void onClick(View view);
}
