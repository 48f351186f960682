/*
 * A horizontal row of two small single-line texts, filled by setTagInfo; setInfo and showTag
 * simply forward to it. Each text hides when it is empty, and the whole row hides when both are.
 * The material hooks are empty here, so bindMaterial has no effect unless a subclass overrides
 * applyMaterial.
 */
package com.ixtavio.mobad.template.extra;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixtavio.mobad.template.material.AdMaterial;

/** A row of two tag texts. */
public class ExtraInfoView extends LinearLayout {
    protected final TextView first;
    protected final TextView second;

    public ExtraInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        first = text(context);
        second = text(context);
        addView(first);
        addView(second);
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setSingleLine(true);
        // The right padding is 12 raw pixels, not dp, so the gap looks smaller on dense screens.
        view.setPadding(0, 0, 12, 0);
        return view;
    }

    public void applyMaterial(AdMaterial material) {
    }

    public void bindMaterial(AdMaterial material) {
        applyMaterial(material);
    }

    /** Shows the two texts; the row hides when both are empty. */
    public void setTagInfo(String primary, String secondary) {
        first.setText(primary);
        second.setText(secondary);
        // TextUtils.isEmpty treats null and "" alike. For example, ("A", "") shows only the first
        // text and keeps the row visible.
        first.setVisibility(TextUtils.isEmpty(primary) ? GONE : VISIBLE);
        second.setVisibility(TextUtils.isEmpty(secondary) ? GONE : VISIBLE);
        // The row's visibility is set on every call, so a later call with text shows a row that an
        // earlier empty call hid.
        setVisibility(TextUtils.isEmpty(primary) && TextUtils.isEmpty(secondary) ? GONE : VISIBLE);
    }

    public void setInfo(String primary, String secondary) {
        setTagInfo(primary, secondary);
    }

    public void showTag(String primary, String secondary) {
        setTagInfo(primary, secondary);
    }
}
