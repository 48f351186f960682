/*
 * Activity whose onCreate is native and whose title, root view, six text fields and eight spinners
 * are public fields. The static getters take the activity as an argument and return one field
 * each. This lets code outside the class read the widgets through a uniform static call.
 */
package com.app.ui.form;

import android.app.Activity;
import android.os.Bundle;
import android.support.util.BrbI;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class FormActivity extends Activity {

    /**
     * No Java statement in this class writes these fields. Each getter returns its field
     * unchanged, or null if it was never assigned.
     */
    public TextView titleText;

    public View rootView;

    public EditText edit1, edit2, edit3,edit4, edit5, edit6;

    public Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6, spinner7, spinner8;

    static {
        // Runs once, when the class is initialized, which happens before the first onCreate call
        // on any instance.
        BrbI.classes4Init0(193);
    }

    /**
     * Screen setup is implemented outside Java; the superclass onCreate is not called from any
     * Java code here.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Static rather than instance accessors: each one reads a single field of the activity it is
     * passed, and a null argument throws a NullPointerException.
     */
    public static TextView getTitleText(FormActivity f) {
        return f.titleText;
    }

    public static View getRootView(FormActivity f) {
        return f.rootView;
    }

    public static EditText getEdit1(FormActivity f) {
        return f.edit1;
    }

    public static EditText getEdit2(FormActivity f) {
        return f.edit2;
    }

    public static EditText getEdit3(FormActivity f) {
        return f.edit3;
    }

    public static EditText getEdit4(FormActivity f) {
        return f.edit4;
    }

    public static EditText getEdit5(FormActivity f) {
        return f.edit5;
    }

    public static EditText getEdit6(FormActivity f) {
        return f.edit6;
    }

    public static Spinner getSpinner1(FormActivity f) {
        return f.spinner1;
    }

    public static Spinner getSpinner2(FormActivity f) {
        return f.spinner2;
    }

    public static Spinner getSpinner3(FormActivity f) {
        return f.spinner3;
    }

    public static Spinner getSpinner4(FormActivity f) {
        return f.spinner4;
    }

    public static Spinner getSpinner5(FormActivity f) {
        return f.spinner5;
    }

    public static Spinner getSpinner6(FormActivity f) {
        return f.spinner6;
    }

    public static Spinner getSpinner7(FormActivity f) {
        return f.spinner7;
    }

    public static Spinner getSpinner8(FormActivity f) {
        return f.spinner8;
    }
}
