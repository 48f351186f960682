package com.app.ui.form;

import android.content.DialogInterface;
import android.support.util.BrbI;

/**
 * Dialog button listener that holds its FormActivity and passes every button press, along with the
 * dialog and the which index, to a native method.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

    public final FormActivity activity;

    static {
        // This static block runs once, when the class is first initialized.
        BrbI.classes4Init0(184);
    }

    public DialogClickListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
