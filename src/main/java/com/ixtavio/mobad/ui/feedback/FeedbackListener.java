package com.ixtavio.mobad.ui.feedback;

/** Told of the tag a user picked in the feedback popup, and of its close. */
public interface FeedbackListener {
    void onTagSelected(int tag);

    /**
     * selected is true when the close came from picking a tag.
     */
    void onDismiss(boolean selected);
}
