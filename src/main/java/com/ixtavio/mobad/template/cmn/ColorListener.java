package com.ixtavio.mobad.template.cmn;

/** A click listener of a CTA that also shows its press colour. */
public abstract class ColorListener extends TemplateBackgroundHelper {

    public abstract void onColorChanged(int color);

    public void setColor(int color) {
        // Passes the press colour to the subclass.
        onColorChanged(color);
    }
}
