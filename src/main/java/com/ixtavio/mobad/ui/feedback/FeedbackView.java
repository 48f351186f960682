/*
 * Builds and shows a focusable PopupWindow with one text row per FeedbackTag, in declaration
 * order. Clicking a row marks the popup as picked, reports that tag's value and dismisses it. The
 * dismiss listener then reports whether a tag was picked, so within one bind onTagSelected comes
 * before onDismiss(true). Any other dismissal gives onDismiss(false).
 */
package com.ixtavio.mobad.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavio.mobad.ui.feedback.tag.FeedbackTag;

/** The feedback popup of an ad: one button a tag; picking one or dismissing tells the listener. */
public class FeedbackView {
    private final Context context;
    private final FeedbackListener listener;
    private PopupWindow popup;
    private boolean selected;

    public FeedbackView(Context context, FeedbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the popup at the anchor (or the top of the screen without one). */
    public void bindView(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Reset on every bind because the click handlers and the dismiss listener share this
        // field, so a new popup starts unpicked.
        selected = false;
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (FeedbackTag tag : FeedbackTag.values()) {
            TextView item = new TextView(context);
            item.setText(tag.getLabel());
            item.setTextColor(Color.BLACK);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(v -> {
                selected = true;
                listener.onTagSelected(tag.getValue());
                popup.dismiss();
            });
            list.addView(item);
        }
        popup.setOnDismissListener(() -> listener.onDismiss(selected));
        if (anchor != null) {
            popup.showAsDropDown(anchor);
        } else {
            // Without an anchor, an Activity's decor view is used as the parent for
            // showAtLocation; any other context falls back to the list itself.
            View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : list;
            popup.showAtLocation(parent, Gravity.TOP, 0, 0);
        }
    }
}
