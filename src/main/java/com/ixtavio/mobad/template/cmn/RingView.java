/*
 * Draws an oval centred in the view, with half-axes set by the two radius setters. With more than
 * one colour, each draw gives the paint a sweep gradient around the centre; otherwise the paint
 * keeps the first colour. The setters return the view so calls can chain, and none of them
 * requests a redraw, so a change shows on the next draw.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.View;

/** An oval ring in a sweep of colours. */
public class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private float radiusX;
    private float radiusY;

    public RingView(Context context, int[] colors) {
        super(context);
        this.colors = colors;
        paint.setStyle(Paint.Style.STROKE);
        // With an empty array the colour is 0, which is fully transparent, and no shader is ever
        // set, so nothing visible is drawn.
        paint.setColor(colors.length > 0 ? colors[0] : 0);
    }

    public RingView setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        return this;
    }

    public RingView setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        return this;
    }

    public RingView setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        return this;
    }

    public RingView setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (colors.length > 1) {
            // The gradient is rebuilt on every draw from the current size, so it follows layout
            // changes.
            paint.setShader(new SweepGradient(cx, cy, colors, null));
        }
        // The radii start at 0, which gives an empty oval. For example, a 200x100 view with
        // radiusX 80 and radiusY 40 draws in the bounds 20,10 to 180,90.
        canvas.drawOval(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY, paint);
    }
}
