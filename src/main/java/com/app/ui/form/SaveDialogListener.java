package com.app.ui.form;

import android.content.DialogInterface;
import android.support.util.BrbI;
import android.widget.EditText;

/**
 * Dialog listener that captures an activity, an EditText and a string when it is created. Its
 * native onClick can reach all three through these final fields whenever a dialog button is
 * pressed.
 */
public class SaveDialogListener implements DialogInterface.OnClickListener {

    public final FormActivity activity;

    public final EditText editText;

    public final String value;

    static {
        BrbI.classes4Init0(765);
    }

    public SaveDialogListener(FormActivity activity, EditText editText, String value) {
        this.activity = activity;
        this.editText = editText;
        this.value = value;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
