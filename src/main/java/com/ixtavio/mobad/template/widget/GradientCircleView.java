/*
 * Draws two anti-aliased circles filled with a caller-supplied linear gradient, one on the left
 * edge and one on the right edge of the view, as a background shape. setGradient stores the colors
 * and stops, setPaintStyle picks fill or stroke, and onDraw builds new shaders from the measured
 * size on each pass, drawing nothing until both arrays are set.
 */
package com.ixtavio.mobad.template.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.ixtavio.cmn.an.util.screen.DensityUtil;

/**
 * 渐变圆形背景
 */
public class GradientCircleView extends View {

    private Paint paint;
    private LinearGradient shader;

    private int[] colors;
    private float[] positions;

    public GradientCircleView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public GradientCircleView setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
        return this;
    }

    /**
     * 设置渐变效果
     * @param colors
     * @param positions
     */
    public void setGradient(int[] colors, float[] positions) {
        // The arrays are stored as given and used at the next draw; LinearGradient needs colors
        // and positions of equal length.
        this.colors = colors;
        this.positions = positions;
    }

    /**
     * 绘制渐变背景
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (colors == null || positions == null) {
            return;
        }
        // 垂直从上向下渐变
        shader = new LinearGradient(0, 0, 0, this.getMeasuredHeight(), colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Each circle has a radius of 180dp + 30dp = 210dp; the first is centered at (0, 180dp),
        // the second at (width, height − 180dp), so only part of each falls inside the view.
        int radius = DensityUtil.dp2px(getContext(), 180);
        canvas.drawCircle(0, radius, radius + DensityUtil.dp2px(getContext(), 30), paint);
        shader = new LinearGradient(this.getMeasuredWidth(), this.getMeasuredHeight() , 0, 0, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(this.getMeasuredWidth(), this.getMeasuredHeight() - radius , radius + DensityUtil.dp2px(getContext(), 30), paint);
    }
}
