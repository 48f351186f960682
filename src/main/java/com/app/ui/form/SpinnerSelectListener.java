package com.app.ui.form;

import android.support.util.BrbI;
import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner selection listener holding one FormActivity, with both onItemSelected and
 * onNothingSelected implemented natively outside Java.
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    public final FormActivity activity;

    static {
        // This static block runs once, when the class is first initialized.
        BrbI.classes4Init0(231);
    }

    public SpinnerSelectListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onItemSelected(AdapterView<?> adapterView, View view, int i, long l);

    @Override
    public native void onNothingSelected(AdapterView<?> adapterView);
}
