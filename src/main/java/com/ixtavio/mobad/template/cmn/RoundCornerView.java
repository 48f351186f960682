/*
 * A layout whose background and children are clipped to a rounded rectangle the size of the view.
 * The outline provider reads the radius field each time the outline is rebuilt. Touches also go
 * through AdBaseView's synthetic-touch check.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import com.ixtavio.mobad.template.cmn.baseview.AdBaseView;

/** A layout whose background and children are clipped to a rounded rectangle. */
public class RoundCornerView extends AdBaseView {
    private float radius;

    public RoundCornerView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // The radius starts at 0, which gives square corners until it is set.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        // This makes the provider run again with the new radius; without it, the old corners stay
        // until something else rebuilds the outline.
        invalidateOutline();
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }
}
