/*
 * Reacts in native code to RecyclerView scroll-state changes such as idle, dragging or settling,
 * using the FloatPanel given at construction.
 */
package app.ui.overlay;

import android.support.util.BrbI;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final FloatPanel panel;

    static {
        BrbI.classes4Init0(896);
    }

    public RecyclerScrollListener(FloatPanel panel) {
        this.panel = panel;
    }

    @Override
    public native void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
