/*
 * A RelativeLayout that runs every incoming touch through ViewConfig.check before normal dispatch.
 * A config given to setViewConfig is told of touch-downs that look synthetic, and dispatch itself
 * is unchanged.
 */
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** An ad's layout that reports synthetic-looking touches to its {@link ViewConfig}. */
public class AdBaseView extends RelativeLayout {
    private ViewConfig viewConfig;

    public AdBaseView(Context context) {
        super(context);
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs at the layout level, before any child sees the event.
        ViewConfig.check(viewConfig, this, event);
        return super.dispatchTouchEvent(event);
    }
}
