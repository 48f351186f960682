/*
 * A single-method interface receiving one MotionEvent.
 */
package overlay;

import android.view.MotionEvent;

public interface TouchEventListener {
    void o0OOO0oo(MotionEvent event);
}
