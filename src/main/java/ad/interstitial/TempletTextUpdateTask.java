/*
 * Runnable pairing a view with a TextView; being a Runnable, it can be posted to the UI thread,
 * where Android requires view changes to happen.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.widget.TextView;

public class TempletTextUpdateTask implements Runnable {
    public final View view;
    public final TextView textView;

    static {
        BrbI.classes4Init0(139);
    }

    public TempletTextUpdateTask(View view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public native void run();
}
