package com.app.ui.form;

import android.support.util.BrbI;
import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener bound to one FormActivity. Both selection callbacks are native, so the chosen
 * position and id are handled outside Java.
 */
public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final FormActivity activity;

    static {
        // This static block runs once, when the class is first initialized.
        BrbI.classes4Init0(858);
    }

    public ItemSelectedListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onItemSelected(AdapterView<?> adapterView, View view, int i, long l);

    @Override
    public native void onNothingSelected(AdapterView<?> adapterView);
}
