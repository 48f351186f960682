/*
 * Builds a one-line ad bar: a LinearLayout in the given background color, vertically centred,
 * holding a single white 9 sp TextView. Instances come only from create, since the constructor is
 * private. bindData joins the flag, label, info and logo strings through TemplateUtil.joinInfo
 * into that one TextView, replacing any earlier text.
 */
package com.ixtavio.mobad.template.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.listener.BaseListener;

/** The banner's 14 dp ad bar: flag, label, info and logo text. */
public class BottomBarView extends LinearLayout {
    private final TextView text;
    private BaseListener listener;

    private BottomBarView(Context context, int backgroundColor) {
        super(context);
        setBackgroundColor(backgroundColor);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        text.setTextColor(Color.WHITE);
        // Kept to a single line so the joined string stays on one row of the bar.
        text.setSingleLine(true);
        addView(text);
    }

    public static BottomBarView create(Context context, int backgroundColor, AdData data) {
        return new BottomBarView(context, backgroundColor);
    }

    public void setEventListener(BaseListener listener) {
        this.listener = listener;
    }

    public void bindData(String flag, String label, String info, String logo) {
        text.setText(TemplateUtil.joinInfo(flag, label, info, logo));
    }
}
