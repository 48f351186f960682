package com.app.ui.form;

import android.support.util.BrbI;
import android.view.View;

/**
 * Click listener tied to a FormActivity whose onClick is native; it has the same shape as the
 * other click listeners in this package.
 */
public class ResetClickListener implements View.OnClickListener {

    public final FormActivity activity;

    static {
        BrbI.classes4Init0(15);
    }

    public ResetClickListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
