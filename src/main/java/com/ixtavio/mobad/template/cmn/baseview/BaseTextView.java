/*
 * A TextView that checks each touch with ViewConfig.check before normal dispatch, telling the
 * config given to setViewConfig of touch-downs that look synthetic. All three constructors leave
 * the config null, so nothing is reported until it is set.
 */
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class BaseTextView extends TextView {
    private ViewConfig viewConfig;

    public BaseTextView(Context context) {
        super(context);
    }

    /**
     * These attribute constructors let the view be inflated from layout XML.
     */
    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewConfig.check(viewConfig, this, event);
        return super.dispatchTouchEvent(event);
    }
}
