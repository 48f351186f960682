package com.ixtavio.mobad.template.params;

/** A template\u0027s size in px. */
public class TemplateSize {
    public final int width;
    public final int height;

    public TemplateSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
