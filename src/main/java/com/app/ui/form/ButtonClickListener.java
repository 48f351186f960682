/*
 * Click listener that keeps the FormActivity it was built for and hands each click to a native
 * onClick implemented outside Java.
 */
package com.app.ui.form;

import android.support.util.BrbI;
import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final FormActivity activity;

    static {
        // Runs once, at class initialization, before any instance is constructed.
        BrbI.classes4Init0(792);
    }

    public ButtonClickListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
