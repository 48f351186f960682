/*
 * Dialog whose theme and layout are looked up by name through ResourceUtils; the constructor sets
 * the content, so callers can find its views at once, and back press or outside touches cannot
 * dismiss it.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceUtils;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        int style = ResourceUtils.getStyleId(getContext(),HexDecryptUtils.decrypt(new byte[]{}, 172));
        getContext().setTheme(style);
        setContentView(ResourceUtils.getLayoutId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 138)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
