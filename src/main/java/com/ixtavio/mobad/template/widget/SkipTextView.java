/*
 * Shows a splash ad's skip control as centered white 14dp text on a rounded pill background, with
 * the countdown as its text. Clicks and touches go through a TemplateBackgroundHelper, whose
 * handleClick passes the view and size array on to the given SkipClickListener.
 */
package com.ixtavio.mobad.template.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.util.screen.DensityUtil;
import com.ixtavio.mobad.common.view.ViewUtil;
import com.ixtavio.mobad.template.SkipView;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

import java.util.Locale;

/**
 * 跳过
 */
public class SkipTextView extends BaseTextView implements SkipView {

    public SkipTextView(@NonNull Context context) {
        this(context, null);
    }

    public SkipTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors reach this one with null attrs and a defStyleAttr of 0.
     */
    public SkipTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Vertical padding is 4dp and horizontal padding three times that, so 12dp on each side.
        int padding = DensityUtil.dp2px(getContext(),  4);
        int preceptable = padding * 3;
        setPadding(preceptable, padding, preceptable, padding);
        TemplateUtil.applyTemplateStyle(this);
        GradientDrawable bg = new GradientDrawable();
        // The corner radius of 60 is in raw pixels, not converted from dp like the padding.
        bg.setCornerRadius(60);
        bg.setColor(0x8A42464C);
        ViewUtil.setBackground(this, bg);
    }

    /**
     * 获取视图
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * 设置倒计时秒数
     * @param countdown
     */
    @Override
    public void setSkipSeconds(int countdown) {
        // A countdown of 5 gives "5 跳过"; the default locale decides how the number is formatted.
        setText(String.format(Locale.getDefault(), "%1$d 跳过", countdown));
    }

    /**
     * 设置跳过按钮点击事件监听器
     * @param listener
     */
    @Override
    public void setOnSkipClickListener(final SkipClickListener listener) {
        // Each call builds a new helper that replaces the earlier click and touch listeners; the
        // listener is not null-checked and is only used once handleClick runs.
        TemplateBackgroundHelper helper = new TemplateBackgroundHelper() {
            @Override
            public void handleClick(View v, int[] size) {
                listener.onSkipClick(v, size);
            }
        };
        // One helper serves as both click and touch listener, so it sees the touches as well as
        // the click.
        setOnClickListener(helper);
        setOnTouchListener(helper);
    }
}
