package com.ixtavio.mobad.template.data;

/**
 * A pair of texts shown as a tag row. The templates read the pair under different names:
 * primaryText/label/primaryTag/title are the first, the others the second.
 */
public class TagInfo {
    public final String primaryText;
    public final String secondaryText;
    public final String label;
    public final String detail;
    public final String primaryTag;
    public final String secondaryTag;
    public final String title;
    public final String content;

    /**
     * All four first-names hold the same string, and the same goes for the four second-names.
     * TagInfo("a", "b") gives title == "a" and content == "b".
     */
    public TagInfo(String first, String second) {
        primaryText = label = primaryTag = title = first;
        secondaryText = detail = secondaryTag = content = second;
    }
}
