/*
 * Stateless touch listener; its native onTouch returns true to consume an event or false to let it
 * propagate.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.MotionEvent;
import android.view.View;

public class TempletTouchListener implements View.OnTouchListener {
    static {
        BrbI.classes4Init0(26);
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);
}
