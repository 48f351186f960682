/*
 * A badge built on the shared info view; each setter only chooses which strings it shows, and the
 * mode argument plays no part in that choice.
 */
package com.ixtavio.mobad.template.badge;

import android.content.Context;
import android.text.TextUtils;
import com.ixtavio.mobad.model.AdData2;

/** A badge with a short (compact) and a full form. */
public class AdInfoView extends com.ixtavio.mobad.template.info.AdInfoView {

    protected AdInfoView(Context context, int style, int textColor) {
        super(context, style, textColor);
    }

    public static AdInfoView create(Context context, int style, int textColor, AdData2 data) {
        return new AdInfoView(context, style, textColor);
    }

    public void setCompactInfo(int mode, String text, String shortText, String extra) {
        // The short text wins, and an empty or null shortText falls back to text.
        show(TextUtils.isEmpty(shortText) ? text : shortText, extra);
    }

    public void setFullInfo(int mode, String text, String detail, String shortDetail, String extra) {
        // The detail wins, and shortDetail is used only when detail is empty or null.
        show(text, TextUtils.isEmpty(detail) ? shortDetail : detail, extra);
    }
}
