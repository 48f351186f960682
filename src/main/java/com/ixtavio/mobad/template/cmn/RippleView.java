/*
 * Draws a filled oval with fixed half-axes, centred in the view. Before normal dispatch it passes
 * each touch through ViewConfig.check, so a config that has been set hears about touch-downs that
 * look synthetic. With colour 0 the drawing is skipped, but the view still receives touch
 * dispatch.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;

/** A filled ellipse; colour 0 makes it an invisible hit area. */
public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radiusX;
    private final float radiusY;
    private ViewConfig config;

    public RippleView(Context context, int color, float radiusX, float radiusY) {
        super(context);
        paint.setColor(color);
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void applyConfig(ViewConfig config) {
        this.config = config;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The check never changes dispatch: the event is passed on whether or not the config was
        // told, and with no config set nothing is checked.
        ViewConfig.check(config, this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is ARGB, so 0 is transparent black and drawing it would show nothing.
        if (paint.getColor() != 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            canvas.drawOval(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY, paint);
        }
    }
}
