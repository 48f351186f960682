/*
 * Dialog that is also its own click listener; onCreate, onClick and the three other methods are
 * native, so the Java side only declares the public state they work on. Android calls onCreate
 * once, the first time show() or create() runs.
 */
package com.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.BrbI;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class InputDialog extends Dialog implements android.view.View.OnClickListener {
    static {
        BrbI.classes4Init0(838);
    }

    public EditText inputField;
    public LayoutInflater inflater;
    public ImageView confirmButton;
    public ImageView closeButton;
    public CdKeyUseCallback model;
    public String hint;

    /**
     * themeResId goes straight to Dialog, where 0 selects the context's default dialog theme.
     */
    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public native void OOOOO0(CdKeyUseCallback callback);

    public native void OoooOO(float textSize);

    public native void o0OOO0oo();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);
}
