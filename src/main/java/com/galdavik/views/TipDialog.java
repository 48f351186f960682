/*
 * Dialog whose theme and layout are found by name through ResourceUtils; the constructor sets the
 * content, so its views can be looked up at once, and it cannot be cancelled by back press or
 * outside touches.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceUtils;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int style = ResourceUtils.getStyleId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 72));
        getContext().setTheme(style);
        setContentView(ResourceUtils.getLayoutId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 229)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
