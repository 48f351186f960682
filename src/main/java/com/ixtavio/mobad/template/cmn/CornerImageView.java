/*
 * Clips the image's drawing to a rounded rectangle of its current size, using one radius for all
 * four corners.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/** An image clipped to rounded corners. */
public class CornerImageView extends BaseImageView2 {
    private final float radius;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public CornerImageView(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes.
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
