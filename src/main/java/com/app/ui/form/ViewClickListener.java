package com.app.ui.form;

import android.support.util.BrbI;
import android.view.View;

/**
 * View click listener that keeps its FormActivity in a final field and hands each click to native
 * code.
 */
public class ViewClickListener implements View.OnClickListener {

    public final FormActivity activity;

    static {
        BrbI.classes4Init0(74);
    }

    public ViewClickListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
