/*
 * A builder-style holder of a banner template's texts, close flag, tag pair and images. Each
 * setter stores its value and returns the same object, so calls chain. The image list starts empty
 * and grows only through addImage.
 */
package com.ixtavio.mobad.template.data;

import java.util.ArrayList;
import java.util.List;

/** What a banner template shows: texts, images (cached paths), whether it can be closed, and its tag line. */
public class TemplateData {
    public String title;
    public String description;
    public String adLabel;
    public String buttonText;
    /**
     * False by default, so a close control is off unless it is set.
     */
    public boolean showClose;
    public TagInfo tagInfo;
    /**
     * The reference is final, but the list itself can still be added to.
     */
    public final List<String> images = new ArrayList<>();

    public TemplateData setTitle(String title) {
        this.title = title;
        return this;
    }

    public TemplateData setDescription(String description) {
        this.description = description;
        return this;
    }

    public TemplateData setAdLabel(String adLabel) {
        this.adLabel = adLabel;
        return this;
    }

    public TemplateData setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public TemplateData setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public TemplateData setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
        return this;
    }

    /**
     * Appends the path in call order; the same path added twice appears twice.
     */
    public TemplateData addImage(String path, String md5) {
        images.add(path);
        return this;
    }
}
