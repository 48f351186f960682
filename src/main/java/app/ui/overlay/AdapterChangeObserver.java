/*
 * Watches a RecyclerView adapter for data changes and reacts in the native onChanged, using the
 * FloatPanel it was built with. It must be registered on the adapter to fire.
 */
package app.ui.overlay;

import android.support.util.BrbI;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final FloatPanel panel;

    static {
        BrbI.classes4Init0(714);
    }

    public AdapterChangeObserver(FloatPanel panel) {
        this.panel = panel;
    }

    @Override
    public native void onChanged();
}
