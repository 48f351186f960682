package com.ixtavio.mobad.template.widget.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

/** The templates' CTA labels. */
public final class TextViewFactory {
    /**
     * Only the static factories are meant to be used; no instances.
     */
    private TextViewFactory() {
    }

    public static BaseTextView createTextView(Context context) {
        BaseTextView text = new BaseTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return text;
    }

    public static BaseTextView createClickTextView(Context context) {
        BaseTextView text = createTextView(context);
        text.setClickable(true);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        return text;
    }
}
