/*
 * A TextView that shows the seconds left as "Ns". Once bindData starts it, it counts down once a
 * second on the view's own message queue and tells the progress listener the percent elapsed after
 * each tick. Calling bindData again restarts the count, and detaching from the window stops it.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.widget.TextView;
import com.ixtavio.mobad.template.Block;
import com.ixtavio.mobad.template.d.BlockData;

/** Counts down the block's seconds, telling the progress (percent) as it goes. */
public class CountdownView extends TextView {
    private int seconds;
    private int left;
    private Block.AdMaterial listener;
    private ProgressHelper.OnProgressListener progressListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick removes one second and reschedules itself only while seconds remain, so
            // the chain stops when the count reaches 0.
            left--;
            show();
            if (progressListener != null && seconds > 0) {
                // This is integer division. With 3 seconds, left goes 2, 1, 0 and the progress
                // reported is 33, 66, 100. The seconds > 0 guard avoids dividing by zero.
                progressListener.onProgress((seconds - left) * 100 / seconds);
            }
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    private CountdownView(Context context, int seconds) {
        super(context);
        this.seconds = seconds;
        this.left = seconds;
        show();
    }

    public static CountdownView create(Context context, int seconds) {
        return new CountdownView(context, seconds);
    }

    public void setListener(Block.AdMaterial listener) {
        this.listener = listener;
    }

    public void setProgressListener(ProgressHelper.OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void bindData(BlockData.CountdownInfo info) {
        // Removing the pending tick first keeps a second bindData from running two chains that
        // would count at double speed.
        removeCallbacks(tick);
        // With null info or a non-positive count, the previous length is kept, such as the one
        // from the constructor.
        if (info != null && info.seconds > 0) {
            seconds = info.seconds;
        }
        left = seconds;
        show();
        // The first tick comes a second later; until then the full count shows.
        postDelayed(tick, 1000);
    }

    private void show() {
        setText(left + "s");
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick runs after the view leaves the window. Reattaching does not restart the count;
        // only bindData does.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
