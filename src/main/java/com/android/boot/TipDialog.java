/*
 * Builds a dialog that cannot be dismissed by the back key or by touching outside. Its theme and
 * content layout are resolved by name through ResourceUtils when it is constructed.
 */
package com.android.boot;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceUtils;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int style1 = ResourceUtils.getStyleId(getContext(),"PrivacyThemeDialog");
        getContext().setTheme(style1);
        setContentView(ResourceUtils.getLayoutId(getContext(),"dialog_tip1"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
