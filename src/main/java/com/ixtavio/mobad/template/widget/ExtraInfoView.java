package com.ixtavio.mobad.template.widget;

import android.content.Context;
import android.view.View;
import com.ixtavio.mobad.template.listener.BaseListener;

/** A row of two texts with a divider, as the banner shows the app's version and company. */
public class ExtraInfoView extends com.ixtavio.mobad.template.extra.ExtraInfoView {
    private BaseListener listener;

    public ExtraInfoView(Context context, int textColor, int splitLineColor) {
        super(context);
        first.setTextColor(textColor);
        second.setTextColor(textColor);
        View divider = new View(context);
        divider.setBackgroundColor(splitLineColor);
        // At index 1 the divider sits between the first two children. It is 2 px wide and as tall
        // as the row.
        addView(divider, 1, new LayoutParams(2, LayoutParams.MATCH_PARENT));
    }

    public void setEventListener(BaseListener listener) {
        this.listener = listener;
    }
}
