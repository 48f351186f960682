/*
 * Exposes a RecyclerView and an item count; neither method uses T, which only names the item type,
 * PanelData in FloatPanel.
 */
package app.ui.overlay;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerHost<T> {
    RecyclerView getRecyclerView();
    int getCount();
}
