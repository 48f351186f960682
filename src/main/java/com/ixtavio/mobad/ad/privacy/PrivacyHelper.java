package com.ixtavio.mobad.ad.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

/** Shows an ad's privacy, permission or description page in a dialog. */
public class PrivacyHelper {
    public static final int PRIVACY = 0;
    public static final int PERMISSION = 1;
    public static final int DESCRIPTION = 2;

    private Dialog dialog;

    /** Shows the page of the type; {@code onClose} runs when it closes (at once when there is none). */
    public void show(Context context, int type, ComplianceInfo info, Runnable onClose) {
        String url = type == PRIVACY ? info.privacyUrl : type == PERMISSION ? info.permissionUrl : info.descUrl;
        if (TextUtils.isEmpty(url)) {
            onClose.run();
            return;
        }
        release();
        WebView page = new WebView(context);
        page.loadUrl(url);
        dialog = new Dialog(context);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
