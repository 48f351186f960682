/*
 * Each reason pairs the int value reported to the feedback listener with the label text shown in
 * the popup; both are fixed at declaration.
 */
package com.ixtavio.mobad.ui.feedback.tag;

/** Why a user does not want an ad. */
public enum FeedbackTag {
    TAG_NOT_INTERESTED(1, "不感兴趣"),
    TAG_BLOCK_CONTENT(2, "屏蔽此类内容"),
    TAG_CONTENT_COMPLAINT(3, "内容投诉");

    private final int value;
    private final String label;

    FeedbackTag(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
